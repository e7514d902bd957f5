/*
 * Builds a one-sheet .xls report of a ride's passengers and passes its cache-directory path to an
 * OnFileReady callback. All the work runs from the constructor. createExcelFileData makes the
 * sheet, then createTheHeader writes the header row, one body row per person, a totals footer,
 * renames the sheet and saves it through storeExcelInStorage. Rows sharing a bilet count as one
 * booking. Per-row counts and the getAdultTotal, getChildTotal and getInfantTotal sums take a
 * booking once per consecutive run, so the list is expected to be grouped by bilet. Body cell
 * styles are cached per fill colour; other styles and fonts are built on each call.
 */
package com.bravilor.itransferEG.utilities.excel_sheet;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ToursPeopleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class RideTasksExcelSheet {

    private final String TAG  = "RideTasksExcelSheet";

    Workbook workbook;
    private Sheet sheet = null;
    private String EXCEL_SHEET_NAME = "Sheet1";

    /**
     * Maps a bilet to the first person seen with it. Any later person with that bilet, adjacent or
     * not, is flagged as a duplicate row.
     */
    HashMap<String, ToursPeopleModel> hashMap = new HashMap<>();
    /**
     * Must match the 11 entries of HEADER_DATA and of each body row array, since the header loops
     * index HEADER_DATA by it and the last column is found as HEADERS_COUNT - 1.
     */
    final int HEADERS_COUNT = 11;
    final HeaderDataModel[] HEADER_DATA = HeaderDataModel.create();
    private final OnFileReady onFileReady;
    private final RideTask rideData;
    private final List<IPerson> peopleList;
    private final Context context;
    private final String userName;

    /**
     * The callback is invoked from inside the constructor. Below KitKat nothing is built and it
     * gets an empty string. Every element of peopleList must be a ToursPeopleModel with a non-null
     * bilet, or the casts and equals calls throw.
     */
    public RideTasksExcelSheet(RideTask rideData, List<IPerson> peopleList, String userName ,OnFileReady onFileReady, Context context) {
        hashMap.clear();
        this.onFileReady = onFileReady;
        this.rideData = rideData;
        this.peopleList = peopleList;
        this.context = context;
        this.userName = userName;
        workbook = new HSSFWorkbook();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                createExcelFileData();
            }else{
                onFileReady.onReady("");
            }
        } catch (IOException e) {
            e.printStackTrace();
            onFileReady.onReady("");
        }

    }

    private void  createExcelFileData() throws IOException {
        sheet = workbook.createSheet(EXCEL_SHEET_NAME);
        createTheHeader(sheet);
    }
    /**
     * Incremented once per body row by attendance and shown in the footer as "assigned |
     * unassigned".
     */
    int totalAssigned = 0  ;
    int totalUnAssigned = 0 ;
    /**
     * Column index to the longest body text seen so far. Widths are recomputed from it on every
     * row, so the final width fits the longest value in each column.
     */
    Map<Integer, Integer> dataLength = new HashMap<>();
    /**
     * Writes the entire sheet: header at row 0, body rows 1..n in list order, and the footer at
     * n+1. It then renames the sheet, saves it and reports the path.
     */
    private void createTheHeader(Sheet sheet) throws IOException {
        Row headerRow = sheet.createRow(0);
        // Row heights are in twips, so 500 is 25 points; body and footer rows use 450, 22.5
        // points.
        headerRow.setHeight((short)500);

        for(int i = 0 ; i < HEADERS_COUNT ; i++){
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(HEADER_DATA[i].getName());
            cell.setCellStyle(getHeaderCellStyle());
        }
        int  index =  1 ;
        // Null before the first person, so the first row always gets its counts.
        String prevBiletId = null ;
        for (IPerson tourPerson : peopleList) {
            ToursPeopleModel person = (ToursPeopleModel) tourPerson;
            boolean isDuplicate = false ;

            if(!hashMap.containsKey(person.getBilet())){
                hashMap.put(person.getBilet(), person);
            }else{
                isDuplicate = true;
            }


            String name = person.getName();
            String tourName = person.getTour();
            String region = person.getPersonRegion();
            String hotel = person.getPersonHotel();
            String guideSeller = person.getSellerGuide();
            String bilet = person.getBilet();
            String tourist  = person.getRoomNumber();
            int adultNumber = 0 , childNumber = 0 , infantNumber = 0 ;
            // counts are only shown on the first row of a run of the same bilet
            if(!person.getBilet().equals(prevBiletId)){
                adultNumber = person.getAdultNumber();
                childNumber = person.getChildNumber();
                infantNumber = person.getInfantNumber();
            }

            // Example: bilet B on rows 1–2 with 2 adults shows 2, then a blank, since row 2 has
            // count 0 and is a duplicate. If B reappears after another bilet, it is a duplicate
            // but not consecutive, so its nonzero counts print again.
            String adl = getNumberOrEmpty(adultNumber , isDuplicate);
            String chd = getNumberOrEmpty(childNumber , isDuplicate );
            String inf = getNumberOrEmpty(infantNumber , isDuplicate);
            String attendance = "NO"  ;
            prevBiletId = person.getBilet();
            // check() wins over uncheck(). A person for whom neither holds shows NO but adds to
            // neither total.
            if(person.check()){
                totalAssigned++;
                attendance = "YES";
            }else if (person.uncheck()){
                totalUnAssigned++;
            }
            // Same order as the header columns, with the cell text carried as the name.
            HeaderDataModel[] cellsData = new HeaderDataModel[]{
                    HeaderDataModel.create(tourName, 5),
                    HeaderDataModel.create(region, 2),
                    HeaderDataModel.create(hotel, 2),
                    HeaderDataModel.create(guideSeller, 5),
                    HeaderDataModel.create(bilet, 3),
                    HeaderDataModel.create(name, 3),
                    HeaderDataModel.create(tourist, 2),
                    HeaderDataModel.create(adl, 1),
                    HeaderDataModel.create(chd, 1),
                    HeaderDataModel.create(inf, 1),
                    HeaderDataModel.create(attendance, 3)
            };

            // begin the table bodies ...
            Row row = sheet.createRow(index);
            row.setHeight((short)450);
            for(int i = 0 ; i < cellsData.length ; i++){

                int cellPoints, widthUnit,
                        width; // column width
                // The attendance column has a fixed width of 6000 and skips length tracking. Its
                // fill is white when checked and red otherwise.
                if(i == HEADERS_COUNT - 1){
                    width = 6000;
                    sheet.setColumnWidth(i, width);

                    Cell cell = row.createCell(i);
                    cell.setCellValue(cellsData[i].getName());
                    if(person.check()){
                        cell.setCellStyle(getNormalCellStyle(IndexedColors.WHITE.getIndex()));
                    }else{
                        cell.setCellStyle(getNormalCellStyle(IndexedColors.RED.getIndex()));
                    }

                    continue;
                }
                // track the longest text per column to size it
                if (dataLength.containsKey(i)) {
                    int oldLength = dataLength.get(i), newLength = cellsData[i].getName().length();
                    dataLength.put(i, Math.max(oldLength, newLength));
                } else {
                    dataLength.put(i, cellsData[i].getName().length());
                }
                // Width is max(longest length, 8) × 500 in 1/256-character units. Example: a
                // 12-character longest value gives 6000, and anything up to 8 characters gives
                // 4000.
                widthUnit = 50 ;
                cellPoints = getCellPoints(dataLength.get(i));
                width = cellPoints * 10 * widthUnit;
                sheet.setColumnWidth(i, width);
                Cell cell = row.createCell(i);
                cell.setCellValue(cellsData[i].getName());
                cell.setCellStyle(getNormalCellStyle(IndexedColors.WHITE.getIndex()));

            }

            index++;
        }

        // create the footer
        Row footerRow = sheet.createRow(peopleList.size() + 1 );
        footerRow.setHeight((short)450);
        Cell total_tourist_cell = footerRow.createCell(0);
        total_tourist_cell.setCellStyle(getTotalCellStyle());
        total_tourist_cell.setCellValue("TOTAL");

        total_tourist_cell = footerRow.createCell(1);
        total_tourist_cell.setCellStyle(getTotalCellStyle());
        // Column 1 holds the grand total of adults, children and infants, each counted once per
        // consecutive bilet run.
        total_tourist_cell.setCellValue(getAdultTotal() + getChildTotal() + getInfantTotal());

        total_tourist_cell = footerRow.createCell(7);
        total_tourist_cell.setCellStyle(getTotalCellStyle());
        total_tourist_cell.setCellValue(getAdultTotal());
        total_tourist_cell = footerRow.createCell(8);
        total_tourist_cell.setCellStyle(getTotalCellStyle());
        total_tourist_cell.setCellValue(getChildTotal() );
        total_tourist_cell = footerRow.createCell(9);
        total_tourist_cell.setCellStyle(getTotalCellStyle());
        total_tourist_cell.setCellValue(getInfantTotal());
        for(int i = 0 ; i < HEADERS_COUNT ; i++){
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(HEADER_DATA[i].getName());
            cell.setCellStyle(getHeaderCellStyle());
        }





        // Columns 2–6 get empty styled cells so the green band runs across the footer. Columns 7–9
        // were filled above and column 10 is filled below.
        for(int i = 2 ; i < 7  ; i++){
            footerRow.createCell(i).setCellStyle(getTotalCellStyle());
        }
        total_tourist_cell = footerRow.createCell(10);
        // The overload takes the font colour first and the fill second, so this is red text on a
        // white fill.
        total_tourist_cell.setCellStyle(getTotalCellStyle(IndexedColors.RED.getIndex(),IndexedColors.WHITE.getIndex()));
        HSSFRichTextString richTextString = new HSSFRichTextString(totalAssigned + " | " + totalUnAssigned );
        // Example: 3 assigned and 2 unassigned give "3 | 2". Green covers index 0 ("3"), red
        // covers index 2 to the end ("| 2"), and the space at index 1 keeps the cell font.
        richTextString.applyFont((""+totalAssigned).length() +1 , richTextString.length() , getDefaultFont(IndexedColors.RED.getIndex()));
        richTextString.applyFont(0 , (""+totalAssigned).length() , getDefaultFont(IndexedColors.GREEN.getIndex()));
        total_tourist_cell.setCellValue(richTextString);

        // The tab takes the user's name once all rows exist.
        workbook.setSheetName(0 , userName);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Saved as rideId + ".xls" in the app cache directory, so writing the same ride again
            // replaces the earlier file.
            boolean stored = storeExcelInStorage(rideData.getRideId() + ".xls" , workbook);


            // The path is reported only when the write completed and the file exists.
            File result = new File(context.getCacheDir(), rideData.getRideId() + ".xls");

            if(stored && result.exists())
                onFileReady.onReady(result.getPath()); // Returns file path
            else
                onFileReady.onReady("");
            Log.d(TAG, "createTheHeader: FILE SAVED " + result.exists());

        }

    }

    /**
     * Gives every column a minimum of 8 characters.
     */
    private int getCellPoints(int length) {
        return Math.max(length, 8);
    }

    /**
     * Blanks only a zero on a duplicate row; a zero on a first occurrence prints "0".
     */
    private String getNumberOrEmpty(int number , boolean isDuplicate){
        if(number == 0 && isDuplicate){
            // repeated bilet rows leave their counts blank
            return "";
        }
        return String.valueOf(number) ;
    }


    /**
     * Writes the workbook to the cache directory and returns true only if write() completed. The
     * stream is closed in finally either way, and a close failure does not change the result.
     */
    private boolean storeExcelInStorage(String fileName, Workbook w) {
        File file;
        FileOutputStream outputStream = null;
        boolean isSuccess = false;
        file = new File(context.getCacheDir(), fileName);
        try {
            outputStream = new FileOutputStream(file);
            w.write(outputStream);
            isSuccess = true;
        } catch (IOException e) {
            // write failures are reported through the return value only
        } catch (Exception e) {
            Log.e(TAG, "Failed to save file due to Exception: ", e);
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * New style on each call: royal-blue fill, white double borders, centred, white 15-point font.
     */
    private CellStyle getHeaderCellStyle(){
        CellStyle style = workbook.createCellStyle();

        style.setFillForegroundColor(IndexedColors.ROYAL_BLUE.getIndex());
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setAlignment(CellStyle.ALIGN_CENTER);

        final short BORDER_COLOR = IndexedColors.WHITE.getIndex();
        final short BORDER_STYLE = CellStyle.BORDER_DOUBLE;
        style.setBottomBorderColor(BORDER_COLOR);
        style.setTopBorderColor(BORDER_COLOR);
        style.setLeftBorderColor(BORDER_COLOR);
        style.setRightBorderColor(BORDER_COLOR);
        style.setBorderBottom(BORDER_STYLE);
        style.setBorderTop(BORDER_STYLE);
        style.setBorderRight(BORDER_STYLE);
        style.setBorderLeft(BORDER_STYLE);

        style.setFont(getDefaultFont(IndexedColors.WHITE.getIndex()));
        return style ;
    }
    /**
     * Light-green fill with black double borders and a black 15-point font, used across the
     * footer.
     */
    private CellStyle getTotalCellStyle(){
        CellStyle style = workbook.createCellStyle();

        style.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setAlignment(CellStyle.ALIGN_CENTER);

        final short BORDER_COLOR = IndexedColors.BLACK.getIndex();
        final short BORDER_STYLE = CellStyle.BORDER_DOUBLE;
        style.setBottomBorderColor(BORDER_COLOR);
        style.setTopBorderColor(BORDER_COLOR);
        style.setLeftBorderColor(BORDER_COLOR);
        style.setRightBorderColor(BORDER_COLOR);
        style.setBorderBottom(BORDER_STYLE);
        style.setBorderTop(BORDER_STYLE);
        style.setBorderRight(BORDER_STYLE);
        style.setBorderLeft(BORDER_STYLE);

        style.setFont(getDefaultFont(IndexedColors.BLACK.getIndex()));
        return style ;
    }
    /**
     * fg sets the font colour and bg the fill.
     */
    private CellStyle getTotalCellStyle(short fg , short bg){
        CellStyle style = workbook.createCellStyle();

        style.setFillForegroundColor(bg);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setAlignment(CellStyle.ALIGN_CENTER);

        final short BORDER_COLOR = IndexedColors.BLACK.getIndex();
        final short BORDER_STYLE = CellStyle.BORDER_DOUBLE;
        style.setBottomBorderColor(BORDER_COLOR);
        style.setTopBorderColor(BORDER_COLOR);
        style.setLeftBorderColor(BORDER_COLOR);
        style.setRightBorderColor(BORDER_COLOR);
        style.setBorderBottom(BORDER_STYLE);
        style.setBorderTop(BORDER_STYLE);
        style.setBorderRight(BORDER_STYLE);
        style.setBorderLeft(BORDER_STYLE);

        style.setFont(getDefaultFont(fg));
        return style ;
    }
    /**
     * The body cells' styles by fill colour: a workbook holds only a few thousand styles, so each
     * is made once and shared by every row.
     */
    private final Map<Short, CellStyle> normalCellStyles = new HashMap<>();

    /**
     * The style is cached before it is configured. Because the cache holds the same object, the
     * setters below still apply to it. Borders are royal blue and the font is 14-point black.
     */
    private CellStyle getNormalCellStyle(short f){
        if (normalCellStyles.containsKey(f))
            return normalCellStyles.get(f);
        CellStyle style = workbook.createCellStyle();
        normalCellStyles.put(f, style);

        style.setFillForegroundColor(f);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setAlignment(CellStyle.ALIGN_CENTER);

        final short BORDER_COLOR = IndexedColors.ROYAL_BLUE.getIndex();
        final short BORDER_STYLE = CellStyle.BORDER_DOUBLE;
        style.setBottomBorderColor(BORDER_COLOR);
        style.setTopBorderColor(BORDER_COLOR);
        style.setLeftBorderColor(BORDER_COLOR);
        style.setRightBorderColor(BORDER_COLOR);
        style.setBorderBottom(BORDER_STYLE);
        style.setBorderTop(BORDER_STYLE);
        style.setBorderRight(BORDER_STYLE);
        style.setBorderLeft(BORDER_STYLE);

        style.setFont(getNormalFont());
        return style ;
    }
    /**
     * Creates a new 15-point Times New Roman font in the given colour. It is used by the header
     * and total styles and by the footer's rich-text runs.
     */
    private Font getDefaultFont(short color){
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short)15);
        font.setFontName("Times New Roman");
        font.setColor(color);
        font.setItalic(false);
        return font ;
    }
    private Font getNormalFont(){
        Font font = workbook.createFont();
        font.setFontHeightInPoints((short)14);
        font.setFontName("Times New Roman");
        font.setColor(IndexedColors.BLACK.getIndex());
        font.setItalic(false);
        return font ;
    }

    /**
     * Adds adults only when the bilet differs from the previous row's, matching the rows that show
     * counts. Example: A(2), A(2), B(1), A(2) gives 2 + 1 + 2 = 5.
     */
    int getAdultTotal(){
        int data = 0 ;
        String prevBilet = null ;
        for (IPerson tourPerson : peopleList) {
            ToursPeopleModel person = (ToursPeopleModel) tourPerson;
            if(!person.getBilet().equals(prevBilet)){
                data += person.getAdultNumber();
            }
            prevBilet = person.getBilet();
        }
        return data ;
    }
    /**
     * Same once-per-consecutive-bilet rule as getAdultTotal, for children.
     */
    int getChildTotal(){
        int data = 0 ;
        String prevBilet = null ;
        for (IPerson tourPerson : peopleList) {
            ToursPeopleModel person = (ToursPeopleModel) tourPerson;
            if(!person.getBilet().equals(prevBilet)){
                data += person.getChildNumber();
            }
            prevBilet = person.getBilet();
        }
        return data ;
    }

    /**
     * Same rule again, for infants.
     */
    int getInfantTotal(){
        int data = 0 ;
        String prevBilet = null ;
        for (IPerson tourPerson : peopleList) {
            ToursPeopleModel person = (ToursPeopleModel) tourPerson;
            if(!person.getBilet().equals(prevBilet)){
                data += person.getInfantNumber();
            }
            prevBilet = person.getBilet();
        }
        return data ;
    }
}
