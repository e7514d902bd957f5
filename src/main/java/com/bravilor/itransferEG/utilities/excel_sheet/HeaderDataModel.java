/*
 * Holds a column label with a width weight. The no-argument create() returns the eleven sheet
 * headings in column order. The row builder reuses the same type to carry each body cell's text,
 * so an entry's array index is its column.
 */
package com.bravilor.itransferEG.utilities.excel_sheet;

public class HeaderDataModel {
    private final String name;
    private final int widthUnit;
    public HeaderDataModel(String name, int widthUnit) {
        this.name = name;
        this.widthUnit = widthUnit;
    }

    public String getName() {
        return name;
    }

    public int getWidthUnit() {
        return widthUnit;
    }

    public static HeaderDataModel create(String name, int w){
        return new HeaderDataModel(name, w);
    }
    /**
     * Order here fixes column indexes: ADL, CHD, INF are 7–9, ATTENDANCE is 10.
     */
    public static HeaderDataModel[] create(){
        return new HeaderDataModel[]{
                create("TOUR NAME", 5),
                create("REGION", 2),
                create("HOTEL", 2),
                create("GUIDE SELLER", 5),
                create("TICKET", 3),
                create("TOURIST", 3),
                create("ROOM", 2),
                create("ADL", 1),
                create("CHD", 1),
                create("INF", 1),
                create("ATTENDANCE", 3)
        };
    }
}
