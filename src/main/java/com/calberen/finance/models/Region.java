/*
 * A named region that holds a list of RegionProvince entries.
 */
package com.calberen.finance.models;

import java.util.List;

public class Region extends Entity {
    public String name = "";

    public List<RegionProvince> region;
}
