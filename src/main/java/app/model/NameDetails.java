/*
 * Serializable holder for a name's singlish form, origin and both meanings.
 */
package app.model;

import java.io.Serializable;

public class NameDetails implements Serializable {

    public String singlish;

    public String origin;

    public String meaningSinhala;

    public String meaningEnglish;
}
