/*
 * Wraps one letter string from the server's letters list.
 */
package app.model;

public class Letter {

    public String letter;

    public Letter(String letter) {
        this.letter = letter;
    }
}
