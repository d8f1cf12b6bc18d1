/*
 * Wraps one SQLite file, user.db in the app's files directory, opened read-write and held in a
 * static field, with reads and writes for alarms, recipe ratings, favourite recipes, user
 * contributions, purchased ebooks and database metadata. getInstance (or openDatabase) must run
 * before any other method, because every query goes through the static database reference it sets.
 * Several methods catch and print exceptions, so their failures show up as empty lists, false, 0
 * or -1, while others let SQLite exceptions propagate to the caller.
 */
package com.ma.chefchilli.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.ma.chefchilli.dto.AlarmEntry;
import com.ma.chefchilli.dto.Contribution;
import com.ma.chefchilli.dto.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for creating, updating and getting data
 * from the user database.
 */

public class DatabaseHelper {

    /**
     * instance of this class, for singleton purpose
     */
    private static DatabaseHelper instance = null;

    /**
     * instance of database
     */
    private static SQLiteDatabase database = null;

    /**
     * These column names are shared by the alarm table definition, insertAlarm and getAlarms, so
     * renaming one here changes all three together.
     */
    String yearColumn = "YEAR";
    String monthColumn = "MONTH";
    String dayColumn = "DAY";
    String hourColumn = "HOUR";
    String minutesColumn = "MINUTES";
    String timesetColumn = "TIMESET";

    /**
     * The alarm table has an auto-incrementing _id, text fields for title, description and a
     * recipe id string, and the request code. The date and time are split into separate integer
     * columns plus a short text column.
     */
    String createAlarmTableSql = "CREATE TABLE "
            + "tablealarmnotifier"
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "TITLE VARCHAR(255)," +
            "DESCRIPTION VARCHAR(255)," +
            "RECIPEIDS VARCHAR(255)," +
            "REQUESTCODE INTEGER,"
            + yearColumn + " INTEGER," +
            monthColumn + " INTEGER," +
            dayColumn + " INTEGER," +
            hourColumn + " INTEGER," +
            minutesColumn + " INTEGER," +
            timesetColumn + " VARCHAR(3));";

    /**
     * The table is dropped only if it exists, so running this on a database without the alarm
     * table does not fail.
     */
    String dropAlarmTableSql = "DROP TABLE IF EXISTS "
            + "tablealarmnotifier";

    /**
     * @param context The Application context from which this is being called
     * @return an instance of this class
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        // The first call creates the instance and opens the database; later calls return the same
        // instance and ignore their context. Making the method synchronized stops two threads from
        // both seeing null and opening the database twice.
        if (instance == null) {
            instance = new DatabaseHelper();
            openDatabase(context);
        }

        return instance;
    }

    /**
     * @return a List of UserAccount, containing list of all purchased
     * ebooks saved in database.
     */
    public static List getUserEbooks() {
        List ebooks = new ArrayList();
        Cursor cursor = null;
        try {
            String selectQuery = "select book_name,category,description,file_name ,format ,from_date ,sub_category ,thumbnail ,tier ,to_date ,type," +
                    "latest_version, version_on_device,download_status ,id from user_ebooks";
            cursor = database.rawQuery(selectQuery, null);

            if (cursor != null) {
                // On an empty result moveToFirst leaves isAfterLast true, so the loop runs zero
                // times and an empty list is returned.
                cursor.moveToFirst();
                // Each row becomes a UserAccount built by position, so the argument order must
                // follow that constructor rather than the select list. A download_status above 0
                // becomes true.
                while (!cursor.isAfterLast()) {
                    // Adding ebook to list

                    UserAccount temp = new UserAccount(
                            cursor.getString(cursor.getColumnIndex("book_name")),
                            cursor.getString(cursor.getColumnIndex("category")),
                            cursor.getString(cursor.getColumnIndex("description")),
                            cursor.getString(cursor.getColumnIndex("file_name")),
                            cursor.getString(cursor.getColumnIndex("from_date")),
                            cursor.getString(cursor.getColumnIndex("sub_category")),
                            cursor.getString(cursor.getColumnIndex("format")),

                            cursor.getString(cursor.getColumnIndex("thumbnail")),
                            cursor.getString(cursor.getColumnIndex("tier")),
                            cursor.getString(cursor.getColumnIndex("to_date")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("latest_version")),
                            cursor.getString(cursor.getColumnIndex("version_on_device")),
                            (cursor.getInt(cursor.getColumnIndex("download_status")) > 0),
                            cursor.getInt(cursor.getColumnIndex("id"))

                    );

                    ebooks.add(temp);

                    cursor.moveToNext();

                }
            }
        } catch (Exception e) {
            // Any read error is printed, and the rows gathered so far are still returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return ebooks;
    }

    /*
     * opens the user DB stored in the app's files directory
     */
    public static void openDatabase(Context context) {

        String databasepath = context.getFilesDir() + "/user.db";
        // OPEN_READWRITE without the create flag opens only an existing file, and SQLiteDatabase
        // throws if user.db is absent, so the file must already be there.
        database = SQLiteDatabase.openDatabase(databasepath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /*
     Method to get the rating of a recipe
     */
    public int getRating(int recipeId) {

        // Only the first matching row is read. With no user_ratings row for the recipe the method
        // returns 0, the same value as a stored rating of 0.
        String selectQuery = "select rating from user_ratings where recipe_id=\"" + recipeId + "\"";

        Cursor cur = database.rawQuery(selectQuery, null);
        if (cur == null || !cur.moveToFirst()) {
            if (cur != null)
                cur.close();
            return 0;
        }

        int rating = cur.getInt(0);
        cur.close();
        return rating;
    }


    public int updateRating(int id, ContentValues val) {

        // Returns the number of rows changed, so 0 means no rating row exists for that recipe yet.
        return database.update("user_ratings", val, "recipe_id" + " = " + id, null);
    }

    public long insertRating(ContentValues val) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("user_ratings", null, val);
    }

    /**
     * Stores one alarm row and returns its row id, or -1 on failure. getAlarms reads the row back
     * with its request code, and deleteAlarm removes it by that same code.
     */
    public long insertAlarm(String title, String description, String recipeIds, int requestCode,
                            int year, int month, int day, int hour, int minute, String timeSet) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("DESCRIPTION", description);
        values.put("RECIPEIDS", recipeIds);
        values.put("REQUESTCODE", requestCode);
        values.put(yearColumn, year);
        values.put(monthColumn, month);
        values.put(dayColumn, day);
        values.put(hourColumn, hour);
        values.put(minutesColumn, minute);
        values.put(timesetColumn, timeSet);
        return database.insert("tablealarmnotifier", null, values);

    }

    public List getAlarms() {
        List list = new ArrayList();
        Cursor c = null;
        try {

            String selectQuery = "SELECT * FROM " + "tablealarmnotifier";

            c = database.rawQuery(selectQuery, null);
            if (c != null) {

                c.moveToFirst();

                // Each AlarmEntry is built with the request code first, then title, description,
                // recipe ids and the date-time parts.
                while (!c.isAfterLast()) {
                    // Adding alarm to list

                    AlarmEntry tempEntry = new AlarmEntry(
                            c.getInt(c.getColumnIndex("REQUESTCODE")),
                            c.getString(c.getColumnIndex("TITLE")),
                            c.getString(c.getColumnIndex("DESCRIPTION")),
                            c.getString(c.getColumnIndex("RECIPEIDS")),
                            c.getInt(c.getColumnIndex(yearColumn)),
                            c.getInt(c.getColumnIndex(monthColumn)),
                            c.getInt(c.getColumnIndex(dayColumn)),
                            c.getInt(c.getColumnIndex(hourColumn)),
                            c.getInt(c.getColumnIndex(minutesColumn)),
                            c.getString(c.getColumnIndex(timesetColumn))
                    );

                    list.add(tempEntry);
                    c.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
        }
        return list;
    }

    public void updateEbookVersion(int id, String latestVersion) {
        String table = "user_ebooks";
        // Setting download_status to 1 also keeps the row from being removed by replaceEbooks,
        // which deletes only rows with status 0. The version is bound as a parameter, while the id
        // is concatenated into the SQL.
        String updateQuery = "update " + table
                + " set version_on_device=?, download_status=1 where id=" + id + ";";


        database.execSQL(updateQuery, new Object[]{latestVersion});

    }

    /**
     * getContributions reads the same columns back through the matching setters, so both methods
     * must change together. For example, recipeName is written from getRecipeName and read back
     * with setRecipeName.
     */
    public void insertContribution(Contribution item) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ingredients", item.getIngredients());
            initialValues.put("preparationSteps", item.getPreparationSteps());
            initialValues.put("ImagePath", item.getImageDir());
            initialValues.put("recipeImageName", item.getRecipeImageName());
            initialValues.put("recipeName", item.getRecipeName());
            initialValues.put("userId", item.getUserId());
            initialValues.put("userName", item.getUserName());
            initialValues.put("cookingTime", item.getCookingTime());
            initialValues.put("serving", item.getServings());

            long id = database.insert("user_contribution", null, initialValues);


            // The row id from insert, or -1 on failure, is only printed; the method returns
            // nothing and swallows exceptions.
            System.out.println(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertEbook(UserAccount ebook) {
        try {
            // The ebook columns are filled from account getters: book_name from getEmail, format
            // from getCountry, latest_version from getToken, and so on. The fallback update below
            // matches rows on the first two of these.
            ContentValues initialValues = new ContentValues();
            initialValues.put("book_name", ebook.getEmail());
            initialValues.put("category", ebook.getName());
            initialValues.put("description", ebook.getPhone());
            initialValues.put("file_name", ebook.getAddress());
            initialValues.put("format", ebook.getCountry());
            initialValues.put("from_date", ebook.getCity());
            initialValues.put("sub_category", ebook.getZip());
            initialValues.put("thumbnail", ebook.getAvatar());
            initialValues.put("tier", ebook.getBio());
            initialValues.put("to_date", ebook.getPlan());
            initialValues.put("type", ebook.getLocale());
            initialValues.put("latest_version", ebook.getToken());
            // A null or false getSubscribed stores false, so download_status is set only when the
            // value is true.
            initialValues.put("download_status", Boolean.TRUE.equals(ebook.getSubscribed()));

            // insertOrThrow raises an SQLException on failure, such as a constraint violation. The
            // catch then updates latest_version on the row with the same format and book_name
            // instead.
            database.insertOrThrow("user_ebooks", null, initialValues);
        } catch (SQLException e) {
            e.printStackTrace();
            try {
                String table = "user_ebooks";
                String updateQuery = "update " + table + " set latest_version=? where " + table + ".[format]=?" +
                        " and " + table + ".[book_name]=?";


                database.execSQL(updateQuery, new Object[]{ebook.getToken(), ebook.getCountry(), ebook.getEmail()});
            } catch (SQLException retEx) {
                e.printStackTrace();
            }
        }
    }

    public void deleteFavourite(Integer id) {
        String table = "user_favourite_recipes";
        // Removes every favourite row whose recipeid equals the given id.
        String updateQuery = "delete from " + table + "  where " + table + ".[recipeid]=" + id;


        database.execSQL(updateQuery);

    }

    /**
     * Writes one DbMeta row, which getDbVersion later finds by databasename before reading its
     * version as a double. The insert result is only printed.
     */
    public void insertDbMeta(String name, String databaseName, String bundleId, String dbType, String icon, String help, double version) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("name", name);
            initialValues.put("databasename", databaseName);
            initialValues.put("bundleId", bundleId);
            initialValues.put("version", version);
            initialValues.put("dbType", dbType);
            initialValues.put("icon", icon);
            initialValues.put("help", help);


            long id = database.insert("DbMeta", null, initialValues);


            System.out.println(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceEbooks(List<UserAccount> ebooks) {
        // Only rows never downloaded (download_status 0) are deleted first, so downloaded rows
        // stay. Re-adding an ebook whose insert then throws goes through insertEbook's update
        // fallback.
        database.execSQL("delete from  user_ebooks where user_ebooks.[download_status]=0");
        for (UserAccount ebook : ebooks) {
            insertEbook(ebook);
        }
    }

    /**
     * Inserts each id in turn with one ContentValues reused across the loop, overwriting recipeid
     * each time. Returns 0 for an empty list, -1 if any insert raised a constraint exception, and
     * otherwise the row id of the last insert that succeeded; other exceptions are ignored. For
     * example, ids [3, 5] where inserting 3 raises a constraint exception give -1, even though 5
     * is inserted.
     */
    public long insertFavourites(List<Integer> ids) {
        long success = 0;
        ContentValues cv = new ContentValues();
        for (Integer id : ids) {
            cv.put("recipeid", id);
            try {
                long row = database.insertOrThrow("user_favourite_recipes", null, cv);
                // A duplicate earlier in the list stays reported.
                if (success != -1) {
                    success = row;
                }
            } catch (SQLiteConstraintException e) {
                success = -1;
            } catch (Exception e) {

            }
        }
        return success;
    }


    public void deleteAlarm(int requestCode) {
        // SQLite column names are case-insensitive, so requestcode matches REQUESTCODE, and every
        // alarm row with that code is deleted.
        database.delete("tablealarmnotifier", "requestcode = '" + requestCode + "'", null);
    }

    /*
     * Get the DB version. sync table: DbMeta
     */
    public String getDbVersion() {

        String DbName = "chefchili.db";
        // dbname is the text before the first dot, here "chefchili".
        String dbname = DbName.substring(0, DbName.indexOf("."));
        String version = "";

        String selectQuery = "select version from DbMeta where databasename='" + dbname + "'";

        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            // The version is the stored double turned into text, so 2.0 is returned as "2.0". With
            // no matching row or any error, the result stays the empty string.
            if (cursor != null && cursor.getCount() > 0)
                version = cursor.getDouble(0) + "";

            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }

    public boolean deleteContribution(int id) {
        boolean result = false;

        try {
            // Returns true only when at least one row with that id was deleted; zero rows or an
            // exception both give false.
            if (database.delete("user_contribution", "id" + "=" + id, null) > 0) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Each Contribution is filled through the setters mirroring insertContribution's column mapping,
     * and every item is flagged as stored. An empty table gives an empty list.
     */
    public ArrayList getContributions() {
        ArrayList result = new ArrayList();

        String query = "select id,userName, recipeName, userId,ImagePath, recipeImageName, serving, cookingTime, ingredients, preparationSteps from user_contribution";

        Cursor cursor = database.rawQuery(query, null);
        // moveToFirst returns false on an empty result, so the do-while body runs only when there
        // is at least one row.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Contribution contribution = new Contribution();
                contribution.setId(cursor.getInt(cursor.getColumnIndex("id")));

                contribution.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); //userName
                contribution.setRecipeName(cursor.getString(cursor.getColumnIndex("recipeName"))); // recipename
                contribution.setUserId(cursor.getString(cursor.getColumnIndex("userId"))); //userId

                contribution.setImageDir(cursor.getString(cursor.getColumnIndex("ImagePath"))); // imagepath

                contribution.setRecipeImageName(cursor.getString(cursor.getColumnIndex("recipeImageName")));
                contribution.setServings(cursor.getInt(cursor.getColumnIndex("serving")));
                contribution.setCookingTime(cursor.getInt(cursor.getColumnIndex("cookingTime")));
                contribution.setIngredients(cursor.getString(cursor.getColumnIndex("ingredients")));
                contribution.setPreparationSteps(cursor.getString(cursor.getColumnIndex("preparationSteps")));

                contribution.setStored(true);
                result.add(contribution);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return result;
    }
}
