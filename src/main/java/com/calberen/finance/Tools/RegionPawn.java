/*
 * Model holding three string fields that default to empty, plus RegionPawns, a Paging subtype of
 * it.
 */
package com.calberen.finance.Tools;

import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Paging;

public class RegionPawn extends Entity {

    public String id = "";
    public String name = "";
    public String short_name_cn = "";

    public static class RegionPawns extends Paging<RegionPawn> {
    }
}
