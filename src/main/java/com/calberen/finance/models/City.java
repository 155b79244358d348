/*
 * Recursive region node with an id and a name; its children are read from the JSON key "chirld".
 * Unlike the other beans, it does not extend Entity.
 */
package com.calberen.finance.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class City {
    public String id;
    public String name;

    @SerializedName("chirld")
    public List<City> child = new ArrayList<City>(0);
}
