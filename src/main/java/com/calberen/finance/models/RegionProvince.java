/*
 * A province entry with a name and an id, both defaulting to empty.
 */
package com.calberen.finance.models;

public class RegionProvince extends Entity {

    public String name = "";
    public String id = "";
}
