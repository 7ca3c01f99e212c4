/*
 * Keeps a local SQLite database, CRM.db, of twelve text-only tables and moves rows between them
 * and the app's model objects. Android's SQLiteOpenHelper runs onCreate on first open, which
 * creates every table from the string constants. Each table has an insert method that copies a
 * model's getters into ContentValues, and fetch methods that run a select and copy a chosen subset
 * of columns into fresh models. Ten tables also have a delete method that empties them. Sales and
 * support activity inserts add a sortable FilterDate column that the date queries match on.
 */
package com.valdatia.omspipedrive.userDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdatia.omspipedrive.model.ActivityListModel;
import com.valdatia.omspipedrive.model.ContactActivityModel;
import com.valdatia.omspipedrive.model.ContactPersonModel;
import com.valdatia.omspipedrive.model.DealModel;
import com.valdatia.omspipedrive.model.OrganizationModel;
import com.valdatia.omspipedrive.model.PipeModel;
import com.valdatia.omspipedrive.model.SalesActivitiesModel;
import com.valdatia.omspipedrive.model.StagesModel;
import com.valdatia.omspipedrive.model.SupportActivitiesModel;
import com.valdatia.omspipedrive.model.SupportTicketsModel;
import com.valdatia.omspipedrive.model.UsersModel;
import com.valdatia.omspipedrive.model.dealActivityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The data methods do not open a database themselves; each acts on the SQLiteDatabase passed in,
 * so the caller must hold an open handle, such as one from this helper's getWritableDatabase or
 * getReadableDatabase, and decides when it is closed.
 */
public class UserDb extends SQLiteOpenHelper{

    /**
     * Passing a null CursorFactory gives the platform's default cursors. The superclass
     * constructor does not open or create the file; that happens on the first getWritableDatabase
     * or getReadableDatabase call, which is also when onCreate may run.
     */
    public UserDb(Context context) {
        super(context, DATABASENAME, null, VERSION);
        this.context = context;
    }

    /**
     * The file name the helper opens in the app's database directory; changing it makes the helper
     * create a new, empty database and leaves the old file's rows unreachable from this class.
     */
    public static final String DATABASENAME = "CRM.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file: onCreate runs
     * only when there is no database yet, and a higher number here triggers onUpgrade instead.
     * Editing a create string without handling it in onUpgrade therefore only changes databases
     * created from scratch.
     */
    public static final int VERSION = 1;
    /**
     * Holds the Context given to the constructor; the superclass also receives it to locate the
     * database file.
     */
    Context context;
    /**
     * Every table below declares only varchar columns with no primary key, unique or foreign-key
     * constraint. SQLite gives varchar TEXT affinity and does not enforce the length, so values
     * longer than the declared size are stored whole. The column spelled dealTiltle must keep
     * exactly that spelling in insertActivity and fetchActivityContact, because both look it up by
     * name.
     */
    public static final String ACTIVITYFIRST = "create table activity " +
            "(contact varchar(20)," +
            "actDate varchar(20)," +
            "actTime varchar(10)," +
            "actDuration varchar(10)," +
            "name varchar(50)," +
            "note varchar(200)," +
            "personName varchar(100)," +
            "organizationName varchar(100)," +
            "dealTiltle varchar(100))";

    /**
     * dealactivity has no delete method in this class, and with no key, inserting the same deal
     * twice leaves two rows that fetchdeal, fetchdealName and fetchAllPeopleDeal all return.
     * dealStage is the column fetchdeal filters on.
     */
    public static final String DEALACTIVITYWORK = "create table dealactivity " +
            "(contactPerson varchar(100)," +
            "organizationName varchar(100)," +
            "dealTitle varchar(50)," +
            "dealValue varchar(10)," +
            "dealDate varchar(50)," +
            "dealStage varchar(200))";
    /**
     * The Type column splits pipelines into groups: getPipeLineSales and getPipeLineSupport match
     * it against the literals 'Sales' and 'Support' with SQLite's default case-sensitive
     * comparison, so a row stored with any other spelling or case is returned by neither.
     */
    public static final String _PIPE = "create table pipeTbl (" +
            "ID varchar(10)," +
            "PipelineName varchar(100)," +
            "Description varchar(100)," +
            "Status varchar(10)," +
            "CompanyID varchar(10)," +
            "OrgID varchar(10)," +
            "BranchID varchar(10)," +
            "CreatedBy varchar(50)," +
            "CreatedDate varchar(50)," +
            "UpdatedBy varchar(50)," +
            "UpdatedDate varchar(50)," +
            "Type varchar(50))";
    /**
     * getStage filters on the PipeLineID and Type pair, and getStageSupport on Type alone.
     * RottingDays and HasRottingDays are kept as text like everything else, so any numeric use has
     * to parse them after fetching.
     */
    public static final String _STAGE = "create table stageTbl (" +
            "ID varchar(10)," +
            "StageName varchar(50)," +
            "Description varchar(100)," +
            "PipeLineID varchar(10)," +
            "RottingDays varchar(50)," +
            "Status varchar(50)," +
            "HasRottingDays varchar(50)," +
            "Type varchar(50))";
    /**
     * Counts such as WonDeal, OpenDeal, LostDeal, Solved and Pending are text columns, so
     * comparing or ordering them inside SQL would follow string order rather than numeric order.
     */
    public static final String _ORGANIZATION = "create table organizationTbl (" +
            "id varchar(10)," +
            "Organizationname varchar(100)," +
            "OrganizationAddress varchar(100)," +
            "status varchar(10)," +
            "OrganizationTelephone varchar(30)," +
            "createdBy varchar(50)," +
            "owner varchar(50)," +
            "OrganizationImage varchar(100)," +
            "WonDeal varchar(50)," +
            "OpenDeal varchar(50)," +
            "LostDeal varchar(50)," +
            "NextActivityDate varchar(50)," +
            "Solved varchar(50)," +
            "Pending varchar(50))";
    /**
     * fetchContactPersonId matches id by exact text equality. PersonTelephone is declared with a
     * size of 10, but as with every column here SQLite keeps longer numbers intact.
     */
    public static final String _CONTACTPERSON = "create table contactPersonTbl (" +
            "id varchar(10)," +
            "PersonName varchar(100)," +
            "PersonAddress varchar(100)," +
            "PersonTelephone varchar(10)," +
            "PersonImage varchar(50)," +
            "status varchar(50)," +
            "PersonEmail varchar(50)," +
            "Gender varchar(50)," +
            "OrgInvolvedID varchar(50)," +
            "Designation varchar(50)," +
            "Nationality varchar(50)," +
            "CitizenShipNo varchar(50)," +
            "Displayid varchar(50)," +
            "Organization varchar(50)," +
            "WonDeal varchar(50)," +
            "OpenDeal varchar(50)," +
            "LostDeal varchar(50)," +
            "NextActivityDate varchar(50)," +
            "Solved varchar(50)," +
            "Pending varchar(50))";
    /**
     * DueDate and FilterDate are both derived from the one due-date string in
     * insertSalesActivites; FilterDate is the only column the date-based fetch methods compare
     * against, and it is never read back into a model.
     */
    public static final String _SALESACTIVIES = "create table salesActiviesTbl (" +
            "ID varchar(10)," +
            "Subject varchar(100)," +
            "ActivityDescription varchar(100)," +
            "DealTitle varchar(10)," +
            "ContactPersonName varchar(50)," +
            "DueDate varchar(50)," +
            "FilterDate varchar(50)," +
            "Duration varchar(50)," +
            "Status varchar(50)," +
            "ActivityStatus varchar(50))";
    /**
     * PipeLineStageID refers to a stage only by matching text, as there is no foreign key;
     * fetchDealActivity filters on it. Organization and person details are copied into each deal
     * row, so changes to organizationTbl or contactPersonTbl are not reflected here until the deal
     * rows are rewritten.
     */
    public static final String _DEAL = "create table dealTbl (" +
            "ID varchar(10)," +
            "DealTitle varchar(100)," +
            "DealValue varchar(100)," +
            "PipeLineID varchar(10)," +
            "PipeLineStageID varchar(50)," +
            "DealIndex varchar(50)," +
            "OrgInvolved varchar(50)," +
            "ContactPersonid varchar(50)," +
            "UserAssigned varchar(50)," +
            "Organizationname varchar(50)," +
            "OrganizationAddress varchar(50)," +
            "OrganizationTelephone varchar(50)," +
            "PersonName varchar(50)," +
            "PersonAddress varchar(50)," +
            "PersonTelephone varchar(50)," +
            "AssignedUser varchar(50))";

    /**
     * ActivityDate and FilterDate are filled from the one activity-date string in
     * insertSupportActivity, the same way the sales table fills DueDate and FilterDate; the
     * support date queries match only on FilterDate.
     */
    public static final String _SUPPORTACTIVTY = "create table supportActivityTbl (" +
            "ID varchar(10)," +
            "ActivityDescription varchar(100)," +
            "TicketTitle varchar(100)," +
            "PriorityTitle varchar(10)," +
            "StageName varchar(50)," +
            "ActivityTitle varchar(50)," +
            "ActivityName varchar(50)," +
            "ActivityDate varchar(50)," +
            "FilterDate varchar(50)," +
            "ActivityTime varchar(50)," +
            "ActivityDuration varchar(50)," +
            "TicketStatus varchar(50)," +
            "ActivityStatus varchar(50)," +
            "classes varchar(50)," +
            "alertcolor varchar(50)," +
            "AssignedUser varchar(50)," +
            "TicketRepresentation varchar(50)," +
            "PersonTelephone varchar(50)," +
            "PersonName varchar(50))";

    /**
     * fetchSupportTicket selects rows by SupportPipeLineStageID; the other id columns such as
     * ContactPersonID, OrganizationID and Dealid are stored but no query in this class filters on
     * them.
     */
    public static final String _SUPPORTTICKET = "create table supportTicketTbl (" +
            "ID varchar(10)," +
            "ContactPersonID varchar(100)," +
            "PersonName varchar(100)," +
            "PersonAddress varchar(10)," +
            "PersonEmail varchar(50)," +
            "OrganizationID varchar(50)," +
            "OrganizationName varchar(50)," +
            "OrganizationAddress varchar(50)," +
            "OrganizationTelephone varchar(50)," +
            "TicketTitle varchar(50)," +
            "TicketPriorityID varchar(50)," +
            "TicketDescription varchar(50)," +
            "SupportPipeLineID varchar(50)," +
            "SupportPipeLineStageID varchar(50)," +
            "SupportIndex varchar(50)," +
            "TicketStatus varchar(50)," +
            "UserAssigned varchar(50)," +
            "TicketRepresentation varchar(50)," +
            "SupportEngineer varchar(50)," +
            "Dealid varchar(50))";
    /**
     * Five columns, of which fetchActivityList reads back only ID and ActivityTitle.
     */
    public static final String _ACTIVITYLIST = "create table activityListTbl (" +
            "ID varchar(10)," +
            "ActivityTitle varchar(100)," +
            "ActivityIcon varchar(100)," +
            "ActivityDescription varchar(10)," +
            "Status varchar(50))";

    /**
     * The space in "id varchar (10)" is accepted by SQLite's parser and gives the same column as
     * the others.
     */
    public static final String _USER = "create table userTbl (" +
            "id varchar (10)," +
            "FirstName varchar(100)," +
            "MiddleName varchar(100))";
    /**
     * SQLiteOpenHelper calls this once for a new database file, inside a transaction it manages,
     * so if any create statement throws, the transaction is rolled back, no table is kept and the
     * exception reaches the caller of getWritableDatabase. Without foreign keys the order of the
     * twelve statements does not matter, and none uses IF NOT EXISTS, which is only safe because
     * this runs on an empty file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ACTIVITYFIRST);
        db.execSQL(DEALACTIVITYWORK);
        db.execSQL(_PIPE);
        db.execSQL(_STAGE);
        db.execSQL(_ORGANIZATION);
        db.execSQL(_CONTACTPERSON);
        db.execSQL(_SALESACTIVIES);
        db.execSQL(_DEAL);
        db.execSQL(_SUPPORTACTIVTY);
        db.execSQL(_SUPPORTTICKET);
        db.execSQL(_ACTIVITYLIST);
        db.execSQL(_USER);

    }

    /**
     * The helper calls this when VERSION is higher than the stored version and afterwards records
     * the new version. With an empty body, the tables of an existing install keep their old
     * columns, so a schema string change reaches an existing database only through code placed
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies all nine fields into the activity table, with getAssigned stored under the column
     * name "name" and read back by fetchActivityContact into setAssigned. A null getter value is
     * stored as SQL NULL. SQLiteDatabase.insert reports a failed insert by returning -1 instead of
     * throwing; this method returns nothing, so the caller cannot see that outcome.
     */
    public void insertActivity(ContactActivityModel contactActivityModel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("contact", contactActivityModel.getContact());
        contentValues.put("actDate", contactActivityModel.getActDate());
        contentValues.put("actTime", contactActivityModel.getActTime());
        contentValues.put("actDuration", contactActivityModel.getActDuration());
        contentValues.put("name", contactActivityModel.getAssigned());
        contentValues.put("note", contactActivityModel.getNote());
        contentValues.put("personName", contactActivityModel.getPersonName());
        contentValues.put("organizationName", contactActivityModel.getOrganizationName());
        contentValues.put("dealTiltle", contactActivityModel.getDealTiltle());
        sqLiteDatabase.insert("activity", null, contentValues);

    }

    /**
     * Returns every activity row with all nine columns, one new model per row. An empty table
     * gives an empty list, never null. The select has no ORDER BY, so the list follows whatever
     * order SQLite scans the table in, which is not guaranteed.
     */
    public List<ContactActivityModel> fetchActivityContact(SQLiteDatabase sqLiteDatabase) {
        List<ContactActivityModel> myGet = new ArrayList<ContactActivityModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from activity", null);
        // moveToFirst returns false when there are no rows, so the do-while body runs only if at
        // least one row exists; the do-while then handles the first row before moveToNext
        // advances, and stops when moveToNext returns false after the last row.
        if (myD.moveToFirst()) {
            do {
                ContactActivityModel model = new ContactActivityModel();
                // getColumnIndex returns -1 for a name not in the result, and getString(-1) then
                // throws, so each name here must match a column created by ACTIVITYFIRST.
                model.setContact(myD.getString(myD.getColumnIndex("contact")));
                model.setActTime(myD.getString(myD.getColumnIndex("actTime")));
                model.setActDuration(myD.getString(myD.getColumnIndex("actDuration")));
                model.setActDate(myD.getString(myD.getColumnIndex("actDate")));
                model.setAssigned(myD.getString(myD.getColumnIndex("name")));
                model.setNote(myD.getString(myD.getColumnIndex("note")));
                model.setPersonName(myD.getString(myD.getColumnIndex("personName")));
                model.setOrganizationName(myD.getString(myD.getColumnIndex("organizationName")));
                model.setDealTiltle(myD.getString(myD.getColumnIndex("dealTiltle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        // The cursor is closed only after every row has been copied into plain models, so the
        // returned list does not depend on the cursor staying open.
        myD.close();
        return myGet;
    }


    /**
     * Returns one model per activity whose actDate equals the argument exactly as text, with only
     * the contact field filled. The argument must therefore use the same format that
     * insertActivity stored. String.valueOf on a null String calls the Object overload and yields
     * the text "null", which matches only rows whose actDate is literally that word.
     */
    public List<ContactActivityModel> fetchActivityToday(String Date, SQLiteDatabase sqLiteDatabase) {
        List<ContactActivityModel> myGet = new ArrayList<ContactActivityModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from activity where actDate = ?", new String[]{String.valueOf(Date)});
        if (myD.moveToFirst()) {
            do {
                ContactActivityModel model = new ContactActivityModel();
                model.setContact(myD.getString(myD.getColumnIndex("contact")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Copies the six deal fields into dealactivity as one new row; nothing here checks for an
     * existing row with the same deal, so repeated calls add duplicates.
     */
    public void insertdEALActivity(dealActivityModel dealactivitymodel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("contactPerson", dealactivitymodel.getContactPerson());
        contentValues.put("organizationName", dealactivitymodel.getOrganizationName());
        contentValues.put("dealTitle", dealactivitymodel.getDealTitle());
        contentValues.put("dealValue", dealactivitymodel.getDealValue());
        contentValues.put("dealDate", dealactivitymodel.getDealDate());
        contentValues.put("dealStage", dealactivitymodel.getDealStage());
        sqLiteDatabase.insert("dealactivity", null, contentValues);

    }

    /**
     * Returns the rows whose dealStage equals the argument exactly, filling organization name,
     * title, value and contact person; dealDate and dealStage are not copied into the models. A
     * stage with no rows gives an empty list.
     */
    public List<dealActivityModel> fetchdeal(String dealStage, SQLiteDatabase sqLiteDatabase) {
        List<dealActivityModel> myGet = new ArrayList<dealActivityModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from dealactivity where dealStage = ?", new String[]{String.valueOf(dealStage)});
        if (myD.moveToFirst()) {
            do {
                dealActivityModel model = new dealActivityModel();
                model.setOrganizationName(myD.getString(myD.getColumnIndex("organizationName")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("dealTitle")));
                model.setDealValue(myD.getString(myD.getColumnIndex("dealValue")));
                model.setContactPerson(myD.getString(myD.getColumnIndex("contactPerson")));

                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Returns every dealactivity row with contact person, organization name and deal title set;
     * value, date and stage are left unset by this method.
     */
    public List<dealActivityModel> fetchdealName(SQLiteDatabase sqLiteDatabase) {
        List<dealActivityModel> myGet = new ArrayList<dealActivityModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from dealactivity", null);
        if (myD.moveToFirst()) {
            do {
                dealActivityModel model = new dealActivityModel();
                model.setContactPerson(myD.getString(myD.getColumnIndex("contactPerson")));
                model.setOrganizationName(myD.getString(myD.getColumnIndex("organizationName")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("dealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Runs the same unfiltered query as fetchdealName but fills only contact person and deal
     * title, so the list has one entry per stored row, duplicates included.
     */
    public List<dealActivityModel> fetchAllPeopleDeal(SQLiteDatabase sqLiteDatabase) {
        List<dealActivityModel> myGet = new ArrayList<dealActivityModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from dealactivity", null);
        if (myD.moveToFirst()) {
            do {
                dealActivityModel model = new dealActivityModel();
                model.setContactPerson(myD.getString(myD.getColumnIndex("contactPerson")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("dealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Writes all twelve pipeline columns as a new row. Because pipeTbl has no key, calling this
     * again with the same ID adds a second row; deletePipe is the only way this class removes rows
     * from the table.
     */
    public void insertPipe(PipeModel pipeModel, SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", pipeModel.getID());
        contentValues.put("PipelineName", pipeModel.getPipelineName());
        contentValues.put("Description", pipeModel.getDescription());
        contentValues.put("Status", pipeModel.getStatus());
        contentValues.put("CompanyID", pipeModel.getCompanyID());
        contentValues.put("OrgID", pipeModel.getOrgID());
        contentValues.put("BranchID", pipeModel.getBranchID());
        contentValues.put("CreatedBy", pipeModel.getCreatedBy());
        contentValues.put("CreatedDate", pipeModel.getCreatedDate());
        contentValues.put("UpdatedBy", pipeModel.getUpdatedBy());
        contentValues.put("UpdatedDate", pipeModel.getUpdatedDate());
        contentValues.put("Type", pipeModel.getType());
        sqLiteDatabase.insert("pipeTbl", null, contentValues);
    }

    /**
     * Returns pipelines whose Type is exactly 'Sales', with ID, name and type filled in. The
     * filter is a literal in the SQL, so no argument is bound; the method returns ArrayList rather
     * than List, unlike most fetch methods here.
     */
    public ArrayList<PipeModel> getPipeLineSales(SQLiteDatabase sqLiteDatabase) {
        ArrayList<PipeModel> pipeModels = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from  pipeTbl where " +
                "Type='Sales'", null);
        if (cursor.moveToFirst()) {
            do {
                PipeModel model = new PipeModel();
                model.setID(cursor.getString(cursor.getColumnIndex("ID")));
                model.setPipelineName(cursor.getString(cursor.getColumnIndex("PipelineName")));
                model.setType(cursor.getString(cursor.getColumnIndex("Type")));
                pipeModels.add(model);
            } while (
                    cursor.moveToNext()
            );
        }
        cursor.close();
        return pipeModels;
    }

    /**
     * Same as getPipeLineSales except for the literal 'Support'; a pipeline row with any other
     * Type, or a null Type, appears in neither list.
     */
    public ArrayList<PipeModel> getPipeLineSupport(SQLiteDatabase sqLiteDatabase) {
        ArrayList<PipeModel> pipeModels = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from  pipeTbl where " +
                "Type='Support'", null);
        if (cursor.moveToFirst()) {
            do {
                PipeModel model = new PipeModel();
                model.setID(cursor.getString(cursor.getColumnIndex("ID")));
                model.setPipelineName(cursor.getString(cursor.getColumnIndex("PipelineName")));
                model.setType(cursor.getString(cursor.getColumnIndex("Type")));
                pipeModels.add(model);
            } while (
                    cursor.moveToNext()
            );
        }
        cursor.close();
        return pipeModels;
    }

    /**
     * Deletes every row but keeps the table and its columns; execSQL returns nothing, so the
     * number of removed rows is not reported.
     */
    public void deletePipe(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from pipeTbl");
    }

    /**
     * Copies all eight stage fields into a new stageTbl row; the Type value stored here decides
     * whether getStage or getStageSupport can find it.
     */
    public void insertStage(StagesModel stagesModel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", stagesModel.getID());
        contentValues.put("StageName", stagesModel.getStageName());
        contentValues.put("Description", stagesModel.getDescription());
        contentValues.put("PipeLineID", stagesModel.getPipeLineID());
        contentValues.put("RottingDays", stagesModel.getRottingDays());
        contentValues.put("Status", stagesModel.getStatus());
        contentValues.put("HasRottingDays", stagesModel.getHasRottingDays());
        contentValues.put("Type", stagesModel.getType());
        sqLiteDatabase.insert("stageTbl", null, contentValues);
    }

    /**
     * Both conditions must hold, so a stage is returned only when its PipeLineID and Type both
     * equal the arguments as text. The values are bound as parameters, so quotes inside them are
     * compared literally instead of changing the SQL. Each model carries name, ID, pipeline ID and
     * type.
     */
    public ArrayList<StagesModel> getStage(String PipeLine, String type, SQLiteDatabase sqLiteDatabase) {
        ArrayList<StagesModel> stagesModels = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from  stageTbl where PipeLineID=? and " +
                "Type=?", new String[]{String.valueOf(PipeLine), String.valueOf(type)});
        if (cursor.moveToFirst()) {
            do {
                StagesModel model = new StagesModel();
                model.setStageName(cursor.getString(cursor.getColumnIndex("StageName")));
                model.setID(cursor.getString(cursor.getColumnIndex("ID")));
                model.setPipeLineID(cursor.getString(cursor.getColumnIndex("PipeLineID")));
                model.setType(cursor.getString(cursor.getColumnIndex("Type")));
                stagesModels.add(model);
            } while (
                    cursor.moveToNext()
            );
        }
        cursor.close();
        return stagesModels;
    }

    /**
     * Returns the Support-typed stages of every pipeline at once, with only name and ID set; use
     * getStage to limit the result to one pipeline.
     */
    public ArrayList<StagesModel> getStageSupport(SQLiteDatabase sqLiteDatabase) {
        ArrayList<StagesModel> stagesModels = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from  stageTbl where " +
                "Type='Support'", null);
        if (cursor.moveToFirst()) {
            do {
                StagesModel model = new StagesModel();
                model.setStageName(cursor.getString(cursor.getColumnIndex("StageName")));
                model.setID(cursor.getString(cursor.getColumnIndex("ID")));
                stagesModels.add(model);
            } while (
                    cursor.moveToNext()
            );
        }
        cursor.close();
        return stagesModels;
    }

    /**
     * Empties stageTbl while keeping its structure.
     */
    public void deleteSatage(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from stageTbl");
    }

    /**
     * Copies all fourteen organization fields, including the deal and ticket counts, into a new
     * row; the counts are stored as whatever text the getters return.
     */
    public void insertOrganization(OrganizationModel organizationModel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", organizationModel.getId());
        contentValues.put("Organizationname", organizationModel.getOrganizationname());
        contentValues.put("OrganizationAddress", organizationModel.getOrganizationAddress());
        contentValues.put("status", organizationModel.getStatus());
        contentValues.put("OrganizationTelephone", organizationModel.getOrganizationTelephone());
        contentValues.put("createdBy", organizationModel.getCreatedBy());
        contentValues.put("owner", organizationModel.getOwner());
        contentValues.put("OrganizationImage", organizationModel.getOrganizationImage());
        contentValues.put("WonDeal", organizationModel.getWonDeal());
        contentValues.put("OpenDeal", organizationModel.getOpenDeal());
        contentValues.put("LostDeal", organizationModel.getLostDeal());
        contentValues.put("NextActivityDate", organizationModel.getNextActivityDate());
        contentValues.put("Solved", organizationModel.getSolved());
        contentValues.put("Pending", organizationModel.getPending());
        sqLiteDatabase.insert("organizationTbl", null, contentValues);
    }

    /**
     * Returns every organization with name, address, telephone and the Solved and Pending counts
     * set. The id column is not read, so the returned models carry no id from this query.
     */
    public List<OrganizationModel> fetchOrganization(SQLiteDatabase sqLiteDatabase) {
        List<OrganizationModel> myGet = new ArrayList<OrganizationModel>();
        Cursor myd = sqLiteDatabase.rawQuery("select * from organizationTbl", null);
        if (myd.moveToFirst()) {
            do {
                OrganizationModel model = new OrganizationModel();
                model.setOrganizationname(myd.getString(myd.getColumnIndex("Organizationname")));
                model.setOrganizationAddress(myd.getString(myd.getColumnIndex("OrganizationAddress")));
                model.setSolved(myd.getString(myd.getColumnIndex("Solved")));
                model.setPending(myd.getString(myd.getColumnIndex("Pending")));
                model.setOrganizationTelephone(myd.getString(myd.getColumnIndex("OrganizationTelephone")));
                myGet.add(model);
            }
            while (myd.moveToNext());
        }
        myd.close();
        return myGet;
    }

    /**
     * Empties organizationTbl while keeping its structure.
     */
    public void deleteOrganization(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from organizationTbl");
    }

    /**
     * Copies all twenty contact-person fields into a new row; as elsewhere, an id already present
     * is inserted again rather than replaced.
     */
    public void insertContactPerson(ContactPersonModel contactPersonModel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", contactPersonModel.getId());
        contentValues.put("PersonName", contactPersonModel.getPersonName());
        contentValues.put("PersonAddress", contactPersonModel.getPersonAddress());
        contentValues.put("PersonTelephone", contactPersonModel.getPersonTelephone());
        contentValues.put("PersonImage", contactPersonModel.getPersonImage());
        contentValues.put("status", contactPersonModel.getStatus());
        contentValues.put("PersonEmail", contactPersonModel.getPersonEmail());
        contentValues.put("Gender", contactPersonModel.getGender());
        contentValues.put("OrgInvolvedID", contactPersonModel.getOrgInvolvedID());
        contentValues.put("Designation", contactPersonModel.getDesignation());
        contentValues.put("Nationality", contactPersonModel.getNationality());
        contentValues.put("CitizenShipNo", contactPersonModel.getCitizenShipNo());
        contentValues.put("Displayid", contactPersonModel.getDisplayid());
        contentValues.put("Organization", contactPersonModel.getOrganization());
        contentValues.put("WonDeal", contactPersonModel.getWonDeal());
        contentValues.put("OpenDeal", contactPersonModel.getOpenDeal());
        contentValues.put("LostDeal", contactPersonModel.getLostDeal());
        contentValues.put("NextActivityDate", contactPersonModel.getNextActivityDate());
        contentValues.put("Solved", contactPersonModel.getSolved());
        contentValues.put("Pending", contactPersonModel.getPending());
        sqLiteDatabase.insert("contactPersonTbl", null, contentValues);
    }

    /**
     * Returns every contact person with only name, id and OrgInvolvedID set, the smallest set of
     * fields that still links a person to an organization.
     */
    public List<ContactPersonModel> fetchContactPersonNameId(SQLiteDatabase sqLiteDatabase) {
        List<ContactPersonModel> myGet = new ArrayList<ContactPersonModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from contactPersonTbl", null);
        if (myD.moveToFirst()) {
            do {
                ContactPersonModel model = new ContactPersonModel();
                model.setPersonName(myD.getString(myD.getColumnIndex("PersonName")));
                model.setId(myD.getString(myD.getColumnIndex("id")));
                model.setOrgInvolvedID(myD.getString(myD.getColumnIndex("OrgInvolvedID")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Returns a list because id is not unique: an unknown id gives an empty list, and an id
     * inserted twice gives two entries. Each entry has email, address, telephone, designation,
     * organization and OrgInvolvedID, but not the person's name or id.
     */
    public List<ContactPersonModel> fetchContactPersonId(String Id,SQLiteDatabase sqLiteDatabase) {
        List<ContactPersonModel> myGet = new ArrayList<ContactPersonModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from contactPersonTbl where id=?", new String[]{String.valueOf(Id)});
        if (myD.moveToFirst()) {
            do {
                ContactPersonModel model = new ContactPersonModel();
                model.setPersonEmail(myD.getString(myD.getColumnIndex("PersonEmail")));
                model.setPersonAddress(myD.getString(myD.getColumnIndex("PersonAddress")));
                model.setPersonTelephone(myD.getString(myD.getColumnIndex("PersonTelephone")));
                model.setDesignation(myD.getString(myD.getColumnIndex("Designation")));
                model.setOrganization(myD.getString(myD.getColumnIndex("Organization")));
                model.setOrgInvolvedID(myD.getString(myD.getColumnIndex("OrgInvolvedID")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Returns every contact person with name, organization, address, telephone and the Solved and
     * Pending counts; id is not read, so these models cannot be matched back to a row by id.
     */
    public List<ContactPersonModel> fetchContactPerson(SQLiteDatabase sqLiteDatabase) {
        List<ContactPersonModel> myGet = new ArrayList<ContactPersonModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from contactPersonTbl", null);
        if (myD.moveToFirst()) {
            do {
                ContactPersonModel model = new ContactPersonModel();
                model.setPersonName(myD.getString(myD.getColumnIndex("PersonName")));
                model.setOrganization(myD.getString(myD.getColumnIndex("Organization")));
                model.setPersonAddress(myD.getString(myD.getColumnIndex("PersonAddress")));
                model.setPersonTelephone(myD.getString(myD.getColumnIndex("PersonTelephone")));
                model.setSolved(myD.getString(myD.getColumnIndex("Solved")));
                model.setPending(myD.getString(myD.getColumnIndex("Pending")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Empties contactPersonTbl while keeping its structure.
     */
    public void deleteContactPerson(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from contactPersonTbl");
    }

    /**
     * Copies the sales activity into a new row, deriving DueDate and FilterDate from one due-date
     * string. That string must be at least ten characters long: a shorter one makes substring
     * throw StringIndexOutOfBoundsException, and a null one a NullPointerException, both before
     * insert, so no row is written.
     */
    public void insertSalesActivites(SalesActivitiesModel salesActivitiesModel, SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", salesActivitiesModel.getID());
        contentValues.put("Subject", salesActivitiesModel.getSubject());
        contentValues.put("ActivityDescription", salesActivitiesModel.getActivityDescription());
        contentValues.put("DealTitle", salesActivitiesModel.getDealTitle());
        contentValues.put("ContactPersonName", salesActivitiesModel.getContactPersonName());
        // Keeps characters 0-1, 3-4 and 6-9 and puts slashes between them, whatever the separators
        // at positions 2 and 5 were; an input shaped "AA-BB-CCCC" is stored as "AA/BB/CCCC", and
        // any characters after position 9 are dropped.
        contentValues.put("DueDate", salesActivitiesModel.getDueDate().substring(0, 2) + "/" + salesActivitiesModel.getDueDate().substring(3, 5) + "/" + salesActivitiesModel.getDueDate().substring(6, 10));
        // Rearranges the same three pieces without separators, last piece first: "AA-BB-CCCC"
        // becomes "CCCCBBAA". This eight-character form is what the single-day and range queries
        // compare with, so callers must pass their dates in the same shape.
        contentValues.put("FilterDate", salesActivitiesModel.getDueDate().substring(6, 10) + salesActivitiesModel.getDueDate().substring(3, 5) + salesActivitiesModel.getDueDate().substring(0, 2));
        contentValues.put("Duration", salesActivitiesModel.getDuration());
        contentValues.put("Status", salesActivitiesModel.getStatus());
        contentValues.put("ActivityStatus", salesActivitiesModel.getActivityStatus());
        sqLiteDatabase.insert("salesActiviesTbl", null, contentValues);
    }

    /**
     * Returns every sales activity with ID, subject, due date, duration, activity status and deal
     * title. DueDate comes back in the slash form built at insert time, not the string originally
     * given to insertSalesActivites.
     */
    public List<SalesActivitiesModel> fetchSalesActivityAllData(SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl", null);
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Matches FilterDate by exact equality, so the argument must be the eight-character form
     * produced in insertSalesActivites; a date in any other format returns an empty list rather
     * than an error.
     */
    public List<SalesActivitiesModel> fetchSalesActivityTodaData(String today, SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl where FilterDate=?", new String[]{String.valueOf(today)});
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Runs the same exact-match query as fetchSalesActivityTodaData; which day is selected depends
     * only on the argument, so the caller computes yesterday's date in the FilterDate format.
     */
    public List<SalesActivitiesModel> fetchYesterDay(String yesterday, SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl where FilterDate=?", new String[]{String.valueOf(yesterday)});
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * The query itself limits nothing to seven days; the span is whatever the caller's two bounds
     * cover, which makes this method interchangeable with fetchCustomDate.
     */
    public List<SalesActivitiesModel> fetchSevenDays(String currentDate, String lastDay, SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        // Both bounds are inclusive and compared as text, which is chronological only because
        // FilterDate is yyyyMMdd. currentDate is the lower bound and lastDay the upper, so if they
        // are passed in reverse no rows match. Every activity in the range is returned.
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl where FilterDate >=? AND FilterDate <=?", new String[]{String.valueOf(currentDate), String.valueOf(lastDay)});
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Same inclusive range query as fetchSevenDays, with the first argument as lower bound, but
     * the models have no ID set, unlike the other sales fetch methods.
     */
    public List<SalesActivitiesModel> fetchLastThirtyDays(String currentDate, String lastDay,SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl where FilterDate >=? AND FilterDate <=?", new String[]{String.valueOf(currentDate), String.valueOf(lastDay)});
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * startDay is the lower and lastDay the upper inclusive bound on FilterDate; both must be in
     * the eight-character FilterDate form, and equal bounds return the activities of that one day.
     */
    public List<SalesActivitiesModel> fetchCustomDate(String startDay, String lastDay, SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl where FilterDate >=? AND FilterDate <=?", new String[]{String.valueOf(startDay), String.valueOf(lastDay)});
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setSubject(myD.getString(myD.getColumnIndex("Subject")));
                model.setDueDate(myD.getString(myD.getColumnIndex("DueDate")));
                model.setDuration(myD.getString(myD.getColumnIndex("Duration")));
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Returns every sales activity with only ID and DealTitle filled in.
     */
    public List<SalesActivitiesModel> fetchdealTilteId(SQLiteDatabase sqLiteDatabase) {
        List<SalesActivitiesModel> myGet = new ArrayList<SalesActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from salesActiviesTbl", null);
        if (myD.moveToFirst()) {
            do {
                SalesActivitiesModel model = new SalesActivitiesModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Empties salesActiviesTbl while keeping its structure.
     */
    public void deleteSalesActivites(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from salesActiviesTbl");
    }
    /**
     * Copies all sixteen deal fields, including the copied organization and person details, into a
     * new dealTbl row.
     */
    public void insertDeal(DealModel dealModel, SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", dealModel.getID());
        contentValues.put("DealTitle", dealModel.getDealTitle());
        contentValues.put("DealValue", dealModel.getDealValue());
        contentValues.put("PipeLineID", dealModel.getPipeLineID());
        contentValues.put("PipeLineStageID", dealModel.getPipeLineStageID());
        contentValues.put("DealIndex", dealModel.getDealIndex());
        contentValues.put("OrgInvolved", dealModel.getOrgInvolved());
        contentValues.put("ContactPersonid", dealModel.getContactPersonid());
        contentValues.put("UserAssigned", dealModel.getUserAssigned());
        contentValues.put("Organizationname", dealModel.getOrganizationname());
        contentValues.put("OrganizationAddress", dealModel.getOrganizationAddress());
        contentValues.put("OrganizationTelephone", dealModel.getOrganizationTelephone());
        contentValues.put("PersonName", dealModel.getPersonName());
        contentValues.put("PersonAddress", dealModel.getPersonAddress());
        contentValues.put("PersonTelephone", dealModel.getPersonTelephone());
        contentValues.put("AssignedUser", dealModel.getAssignedUser());
        sqLiteDatabase.insert("dealTbl", null, contentValues);
    }
    /**
     * Returns deals whose PipeLineStageID equals stageId exactly as text, with title, value,
     * person name, organization name, stage ID and ID set; the other deal fields are left unset by
     * this method.
     */
    public List<DealModel> fetchDealActivity(String stageId,SQLiteDatabase sqLiteDatabase) {
        List<DealModel> myGet = new ArrayList<DealModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from dealTbl where PipeLineStageID=?", new String[]{String.valueOf(stageId)});
        if (myD.moveToFirst()) {
            do {
                DealModel model = new DealModel();
                model.setDealTitle(myD.getString(myD.getColumnIndex("DealTitle")));
                model.setDealValue(myD.getString(myD.getColumnIndex("DealValue")));
                model.setPersonName(myD.getString(myD.getColumnIndex("PersonName")));
                model.setOrganizationname(myD.getString(myD.getColumnIndex("Organizationname")));
                model.setPipeLineStageID(myD.getString(myD.getColumnIndex("PipeLineStageID")));
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }

    /**
     * Empties dealTbl while keeping its structure.
     */
    public void deleteDeal(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from dealTbl");
    }

    /**
     * Copies the support activity into a new row, deriving ActivityDate and FilterDate from the
     * one activity-date string. That string needs at least ten characters; a shorter one makes
     * substring throw StringIndexOutOfBoundsException and a null one a NullPointerException before
     * insert, so no row is written.
     */
    public void insertSupportActivity(SupportActivitiesModel supportActivitiesModel, SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", supportActivitiesModel.getID());
        contentValues.put("ActivityDescription", supportActivitiesModel.getActivityDescription());
        contentValues.put("TicketTitle", supportActivitiesModel.getTicketTitle());
        contentValues.put("PriorityTitle", supportActivitiesModel.getPriorityTitle());
        contentValues.put("StageName", supportActivitiesModel.getStageName());
        contentValues.put("ActivityTitle", supportActivitiesModel.getActivityTitle());
        contentValues.put("ActivityName", supportActivitiesModel.getActivityName());
        // Keeps characters 0-1, 3-4 and 6-9 joined by slashes: an input shaped "AA-BB-CCCC" is
        // stored as "AA/BB/CCCC", and anything after position 9 is dropped.
        contentValues.put("ActivityDate", supportActivitiesModel.getActivityDate().substring(0, 2) + "/" + supportActivitiesModel.getActivityDate().substring(3, 5) + "/" + supportActivitiesModel.getActivityDate().substring(6, 10));
        // Builds the separator-free sort key with the last piece first, so "AA-BB-CCCC" becomes
        // "CCCCBBAA", the form the support date queries compare against.
        contentValues.put("FilterDate", supportActivitiesModel.getActivityDate().substring(6, 10) + supportActivitiesModel.getActivityDate().substring(3, 5) + supportActivitiesModel.getActivityDate().substring(0, 2));
        contentValues.put("ActivityTime", supportActivitiesModel.getActivityTime());
        contentValues.put("ActivityDuration", supportActivitiesModel.getActivityDuration());
        contentValues.put("TicketStatus", supportActivitiesModel.getTicketStatus());
        contentValues.put("ActivityStatus", supportActivitiesModel.getActivityStatus());
        contentValues.put("classes", supportActivitiesModel.getClasses());
        contentValues.put("alertcolor", supportActivitiesModel.getAlertcolor());
        contentValues.put("AssignedUser", supportActivitiesModel.getAssignedUser());
        contentValues.put("TicketRepresentation", supportActivitiesModel.getTicketRepresentation());
        contentValues.put("PersonTelephone", supportActivitiesModel.getPersonTelephone());
        contentValues.put("PersonName", supportActivitiesModel.getPersonName());
        sqLiteDatabase.insert("supportActivityTbl", null, contentValues);
    }
    /**
     * Returns every support activity with activity status, date, duration, ticket title and
     * activity name; ID and FilterDate are not read into the models.
     */
    public List<SupportActivitiesModel> fetchSupportActivity(SQLiteDatabase sqLiteDatabase) {
        List<SupportActivitiesModel> myGet = new ArrayList<SupportActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from supportActivityTbl", null);
        if (myD.moveToFirst()) {
            do {
                SupportActivitiesModel model = new SupportActivitiesModel();
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setActivityDate(myD.getString(myD.getColumnIndex("ActivityDate")));
                model.setActivityDuration(myD.getString(myD.getColumnIndex("ActivityDuration")));
                model.setTicketTitle(myD.getString(myD.getColumnIndex("TicketTitle")));
                model.setActivityName(myD.getString(myD.getColumnIndex("ActivityName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Matches FilterDate exactly, so the argument must be in the eight-character form built by
     * insertSupportActivity; any other format yields an empty list.
     */
    public List<SupportActivitiesModel> fetchSupportActivityTodaData(String today, SQLiteDatabase sqLiteDatabase) {
        List<SupportActivitiesModel> myGet = new ArrayList<SupportActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from supportActivityTbl where FilterDate=?", new String[]{String.valueOf(today)});
        if (myD.moveToFirst()) {
            do {
                SupportActivitiesModel model = new SupportActivitiesModel();
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setActivityDate(myD.getString(myD.getColumnIndex("ActivityDate")));
                model.setActivityDuration(myD.getString(myD.getColumnIndex("ActivityDuration")));
                model.setTicketTitle(myD.getString(myD.getColumnIndex("TicketTitle")));
                model.setActivityName(myD.getString(myD.getColumnIndex("ActivityName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Same exact-match query as fetchSupportActivityTodaData; despite the parameter name, the day
     * returned is whichever date the caller passes.
     */
    public List<SupportActivitiesModel> fetchSupportYesterDay(String today, SQLiteDatabase sqLiteDatabase) {
        List<SupportActivitiesModel> myGet = new ArrayList<SupportActivitiesModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from supportActivityTbl where FilterDate=?", new String[]{String.valueOf(today)});
        if (myD.moveToFirst()) {
            do {
                SupportActivitiesModel model = new SupportActivitiesModel();
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setActivityDate(myD.getString(myD.getColumnIndex("ActivityDate")));
                model.setActivityDuration(myD.getString(myD.getColumnIndex("ActivityDuration")));
                model.setTicketTitle(myD.getString(myD.getColumnIndex("TicketTitle")));
                model.setActivityName(myD.getString(myD.getColumnIndex("ActivityName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * As with the sales range methods, the query enforces no span; the caller's bounds alone
     * decide which days are included.
     */
    public List<SupportActivitiesModel> fetchSupportSevenDays(String currentDate, String lastDay,SQLiteDatabase sqLiteDatabase) {
        List<SupportActivitiesModel> myGet = new ArrayList<SupportActivitiesModel>();
        // Inclusive yyyyMMdd bounds with the earlier date first, one row per activity.
        Cursor myD = sqLiteDatabase.rawQuery("select * from supportActivityTbl where FilterDate >=? AND FilterDate <=?", new String[]{String.valueOf(currentDate), String.valueOf(lastDay)});
        if (myD.moveToFirst()) {
            do {
                SupportActivitiesModel model = new SupportActivitiesModel();
                model.setActivityStatus(myD.getString(myD.getColumnIndex("ActivityStatus")));
                model.setActivityDate(myD.getString(myD.getColumnIndex("ActivityDate")));
                model.setActivityDuration(myD.getString(myD.getColumnIndex("ActivityDuration")));
                model.setTicketTitle(myD.getString(myD.getColumnIndex("TicketTitle")));
                model.setActivityName(myD.getString(myD.getColumnIndex("ActivityName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Empties supportActivityTbl while keeping its structure.
     */
    public void deleteSupportActivity(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from supportActivityTbl");
    }

    /**
     * Copies all twenty ticket fields into a new supportTicketTbl row; no check is made for an
     * existing ticket with the same ID.
     */
    public void insertSupportTicket(SupportTicketsModel supportTicketsModel,SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", supportTicketsModel.getID());
        contentValues.put("ContactPersonID", supportTicketsModel.getContactPersonID());
        contentValues.put("PersonName", supportTicketsModel.getPersonName());
        contentValues.put("PersonAddress", supportTicketsModel.getPersonAddress());
        contentValues.put("PersonEmail", supportTicketsModel.getPersonEmail());
        contentValues.put("OrganizationID", supportTicketsModel.getOrganizationID());
        contentValues.put("OrganizationName", supportTicketsModel.getOrganizationName());
        contentValues.put("OrganizationAddress", supportTicketsModel.getOrganizationAddress());
        contentValues.put("OrganizationTelephone", supportTicketsModel.getOrganizationTelephone());
        contentValues.put("TicketTitle", supportTicketsModel.getTicketTitle());
        contentValues.put("TicketPriorityID", supportTicketsModel.getTicketPriorityID());
        contentValues.put("TicketDescription", supportTicketsModel.getTicketDescription());
        contentValues.put("SupportPipeLineID", supportTicketsModel.getSupportPipeLineID());
        contentValues.put("SupportPipeLineStageID", supportTicketsModel.getSupportPipeLineStageID());
        contentValues.put("SupportIndex", supportTicketsModel.getSupportIndex());
        contentValues.put("TicketStatus", supportTicketsModel.getTicketStatus());
        contentValues.put("UserAssigned", supportTicketsModel.getUserAssigned());
        contentValues.put("TicketRepresentation", supportTicketsModel.getTicketRepresentation());
        contentValues.put("SupportEngineer", supportTicketsModel.getSupportEngineer());
        contentValues.put("Dealid", supportTicketsModel.getDealid());
        sqLiteDatabase.insert("supportTicketTbl", null, contentValues);
    }

    /**
     * Despite its name, supportId is compared with SupportPipeLineStageID, so this returns the
     * tickets in one support stage, each with organization name, ticket title and person name
     * only.
     */
    public List<SupportTicketsModel> fetchSupportTicket(String supportId, SQLiteDatabase sqLiteDatabase) {
        List<SupportTicketsModel> myGet = new ArrayList<SupportTicketsModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from supportTicketTbl where SupportPipeLineStageID=?", new String[]{String.valueOf(supportId)});
        if (myD.moveToFirst()) {
            do {
                SupportTicketsModel model = new SupportTicketsModel();
                model.setOrganizationName(myD.getString(myD.getColumnIndex("OrganizationName")));
                model.setTicketTitle(myD.getString(myD.getColumnIndex("TicketTitle")));
                model.setPersonName(myD.getString(myD.getColumnIndex("PersonName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Empties supportTicketTbl while keeping its structure.
     */
    public void deleteSupportTicket(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from supportTicketTbl");
    }
    /**
     * Copies the five activity-list fields into a new row.
     */
    public void insertActivityList(ActivityListModel activityListModel, SQLiteDatabase sqLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", activityListModel.getID());
        contentValues.put("ActivityTitle", activityListModel.getActivityTitle());
        contentValues.put("ActivityIcon", activityListModel.getActivityIcon());
        contentValues.put("ActivityDescription", activityListModel.getActivityDescription());
        contentValues.put("Status", activityListModel.getStatus());
        sqLiteDatabase.insert("activityListTbl", null, contentValues);
    }

    /**
     * Returns every activity-list row with only ID and ActivityTitle set; icon, description and
     * status stay unread.
     */
    public List<ActivityListModel> fetchActivityList(SQLiteDatabase sqLiteDatabase) {
        List<ActivityListModel> myGet = new ArrayList<ActivityListModel>();
        Cursor myD = sqLiteDatabase.rawQuery("select * from activityListTbl", null);
        if (myD.moveToFirst()) {
            do {
                ActivityListModel model = new ActivityListModel();
                model.setID(myD.getString(myD.getColumnIndex("ID")));
                model.setActivityTitle(myD.getString(myD.getColumnIndex("ActivityTitle")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * Empties activityListTbl while keeping its structure.
     */
    public void deleteActivityList(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("delete from activityListTbl");
    }

    /**
     * Writes the user's id, first name and middle name as a new row; repeated calls add more rows
     * rather than replacing an existing user.
     */
    public void insertUser(UsersModel usersModel, SQLiteDatabase sqLiteDatabase) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", usersModel.getId());
        contentValues.put("FirstName", usersModel.getFirstName());
        contentValues.put("MiddleName", usersModel.getMiddleName());
        sqLiteDatabase.insert("userTbl", null, contentValues);
    }
    /**
     * Returns every stored user with all three columns filled in; an empty table gives an empty
     * list.
     */
    public List<UsersModel> fetchUser(SQLiteDatabase sqLiteDatabase) {
        List<UsersModel> myGet = new ArrayList<UsersModel>();
        Cursor myD= sqLiteDatabase.rawQuery("select * from userTbl",null);
        if(myD.moveToFirst()) {
            do {
                UsersModel model = new UsersModel();
                model.setId(myD.getString(myD.getColumnIndex("id")));
                model.setFirstName(myD.getString(myD.getColumnIndex("FirstName")));
                model.setMiddleName(myD.getString(myD.getColumnIndex("MiddleName")));
                myGet.add(model);
            }
            while (myD.moveToNext());
        }
        myD.close();
        return myGet;
    }
    /**
     * The leading space in the statement is ignored by SQLite; every user row is removed and the
     * table is kept.
     */
    public void deleteUser(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(" delete from userTbl");
    }


}
