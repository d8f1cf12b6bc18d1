-- user.db: the user's own tables (written by the build into assets/user.db)
-- Copied once to the app's files directory at first start; the code never creates a table,
-- so every table the code reads or writes is here. No rows: a fresh install has no user data.

-- DatabaseHelper.getRating/insertRating/updateRating; RecipeDatabase joins it as user_db.user_ratings
CREATE TABLE user_ratings (
    recipe_id INTEGER,
    rating INTEGER
);

-- DatabaseHelper.insertFavourites relies on the UNIQUE key: a duplicate makes insertOrThrow fail (-1)
CREATE TABLE user_favourite_recipes (
    recipeid INTEGER UNIQUE
);

-- RecipeDatabase.addRecentVisit keeps the 15 newest rows, ordered by id
CREATE TABLE user_recent_visited (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    recipe_id INTEGER
);

-- menu-planner reminders; the same columns as DatabaseHelper.createAlarmTableSql
CREATE TABLE tablealarmnotifier (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    TITLE VARCHAR(255),
    DESCRIPTION VARCHAR(255),
    RECIPEIDS VARCHAR(255),
    REQUESTCODE INTEGER,
    YEAR INTEGER,
    MONTH INTEGER,
    DAY INTEGER,
    HOUR INTEGER,
    MINUTES INTEGER,
    TIMESET VARCHAR(3)
);

-- contributions stored while offline, uploaded and deleted later
CREATE TABLE user_contribution (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userName TEXT,
    recipeName TEXT,
    userId TEXT,
    ImagePath TEXT,
    recipeImageName TEXT,
    serving INTEGER,
    cookingTime INTEGER,
    ingredients TEXT,
    preparationSteps TEXT
);

-- the ebook catalogue and what is on the device; insertEbook's fallback updates the row
-- with the same book_name and format, so that pair is unique
CREATE TABLE user_ebooks (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    book_name TEXT,
    category TEXT,
    description TEXT,
    file_name TEXT,
    format TEXT,
    from_date TEXT,
    sub_category TEXT,
    thumbnail TEXT,
    tier TEXT,
    to_date TEXT,
    type TEXT,
    latest_version TEXT,
    version_on_device TEXT,
    download_status INTEGER DEFAULT 0,
    UNIQUE (book_name, format)
);

-- version of the extracted catalogue database (metadata.xml); one row per databasename
CREATE TABLE DbMeta (
    name TEXT,
    databasename TEXT,
    bundleId TEXT,
    version REAL,
    dbType TEXT,
    icon TEXT,
    help TEXT
);
