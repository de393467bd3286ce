/*
 * Serializable search criteria; gender defaults to "all", language to "en".
 */
package app.model;

import java.io.Serializable;

public class SearchFilter implements Serializable {

    public String query;

    public String gender = "all";

    public String language = "en";
}
