-- chefchili.db: recipe data (written by the build into assets/chefchili.zip)
-- The catalogue the app reads through RecipeDatabase. A small sample: every list of the app
-- has at least two entries. Formats the code expects:
--   recipe attribute columns (food_type ... action, festival): ",id,id," ids of the table of the same name
--   recipe.ingredients: entries "qty|unit|name|image" joined by ","; qty is "2", "3/4" or "1 1/2";
--     unit is a tbl_units.units value; image is a file in images/
--   recipe.base_ing: "|id|id|" base_ingredient ids, one per ingredient in the same order, "null" for none
--   recipe.created_by: NULL for catalogue recipes, "author|link" for recipes from authors
--   country.festival_id: "id,id" festival ids
--   event.recipe_id: "id|id|id"
-- user_favourite_recipes and user_recent_visited live in user.db and must not be defined here.

-- categories of the navigation drawer and turbo search; table_name names a table below and
-- the recipe column of the same name
CREATE TABLE category (
    cat_id INTEGER PRIMARY KEY,
    category_name TEXT,
    table_name TEXT,
    status INTEGER
);
INSERT INTO category VALUES (1, 'Course', 'course', 1);
INSERT INTO category VALUES (2, 'Food Type', 'food_type', 1);
INSERT INTO category VALUES (3, 'Country', 'country', 1);
INSERT INTO category VALUES (4, 'Eating Time', 'eating_time', 1);
INSERT INTO category VALUES (5, 'Taste', 'taste_bud', 1);
INSERT INTO category VALUES (6, 'Occasion', 'occasion', 1);
INSERT INTO category VALUES (7, 'Season', 'season', 1);
INSERT INTO category VALUES (8, 'Theme', 'theme', 1);
INSERT INTO category VALUES (9, 'Flavor', 'flavor', 1);
INSERT INTO category VALUES (10, 'Continent', 'continent', 1);
INSERT INTO category VALUES (11, 'Ethnicity', 'ethnicity', 1);
INSERT INTO category VALUES (12, 'Festival', 'festival', 0);
INSERT INTO category VALUES (13, 'Cooking Action', 'action', 0);

CREATE TABLE course (course_id INTEGER PRIMARY KEY, course_name TEXT);
INSERT INTO course VALUES (1, 'Appetizer');
INSERT INTO course VALUES (2, 'Main Course');
INSERT INTO course VALUES (3, 'Dessert');
INSERT INTO course VALUES (4, 'Beverage');
INSERT INTO course VALUES (5, 'Soup');
INSERT INTO course VALUES (6, 'Salad');
INSERT INTO course VALUES (7, 'Side Dish');

CREATE TABLE food_type (food_type_id INTEGER PRIMARY KEY, food_type_name TEXT);
INSERT INTO food_type VALUES (1, 'Vegetarian');
INSERT INTO food_type VALUES (2, 'Non-Vegetarian');
INSERT INTO food_type VALUES (3, 'Vegan');
INSERT INTO food_type VALUES (4, 'Eggetarian');

-- also the festivals screen: country_image is a file in images/, festival_id lists festival ids
-- (a country without festivals is left out of that screen)
CREATE TABLE country (
    country_id INTEGER PRIMARY KEY,
    country_name TEXT,
    country_image TEXT,
    festival_id TEXT
);
INSERT INTO country VALUES (1, 'United States', 'united_states.png', '1,2,3');
INSERT INTO country VALUES (2, 'India', 'india.png', '4,5');
INSERT INTO country VALUES (3, 'Italy', 'italy.png', '2,8');
INSERT INTO country VALUES (4, 'China', 'china.png', '6');
INSERT INTO country VALUES (5, 'Mexico', 'mexico.png', '7,2');
INSERT INTO country VALUES (6, 'France', 'france.png', NULL);

CREATE TABLE eating_time (eating_time_id INTEGER PRIMARY KEY, eating_time_name TEXT);
INSERT INTO eating_time VALUES (1, 'Breakfast');
INSERT INTO eating_time VALUES (2, 'Lunch');
INSERT INTO eating_time VALUES (3, 'Dinner');
INSERT INTO eating_time VALUES (4, 'Snack');

CREATE TABLE taste_bud (taste_bud_id INTEGER PRIMARY KEY, taste_bud_name TEXT);
INSERT INTO taste_bud VALUES (1, 'Sweet');
INSERT INTO taste_bud VALUES (2, 'Spicy');
INSERT INTO taste_bud VALUES (3, 'Savory');
INSERT INTO taste_bud VALUES (4, 'Tangy');

CREATE TABLE occasion (occasion_id INTEGER PRIMARY KEY, occasion_name TEXT);
INSERT INTO occasion VALUES (1, 'Party');
INSERT INTO occasion VALUES (2, 'Family Dinner');
INSERT INTO occasion VALUES (3, 'Picnic');
INSERT INTO occasion VALUES (4, 'Weekday');

CREATE TABLE season (season_id INTEGER PRIMARY KEY, season_name TEXT);
INSERT INTO season VALUES (1, 'All Year');
INSERT INTO season VALUES (2, 'Summer');
INSERT INTO season VALUES (3, 'Winter');
INSERT INTO season VALUES (4, 'Autumn');
INSERT INTO season VALUES (5, 'Spring');

CREATE TABLE theme (theme_id INTEGER PRIMARY KEY, theme_name TEXT);
INSERT INTO theme VALUES (1, 'Quick and Easy');
INSERT INTO theme VALUES (2, 'Healthy');
INSERT INTO theme VALUES (3, 'Comfort Food');
INSERT INTO theme VALUES (4, 'Kids');

CREATE TABLE flavor (flavor_id INTEGER PRIMARY KEY, flavor_name TEXT);
INSERT INTO flavor VALUES (1, 'Creamy');
INSERT INTO flavor VALUES (2, 'Herby');
INSERT INTO flavor VALUES (3, 'Smoky');
INSERT INTO flavor VALUES (4, 'Fruity');

CREATE TABLE continent (continent_id INTEGER PRIMARY KEY, continent_name TEXT);
INSERT INTO continent VALUES (1, 'North America');
INSERT INTO continent VALUES (2, 'Asia');
INSERT INTO continent VALUES (3, 'Europe');

CREATE TABLE ethnicity (ethnicity_id INTEGER PRIMARY KEY, ethnicity_name TEXT);
INSERT INTO ethnicity VALUES (1, 'American');
INSERT INTO ethnicity VALUES (2, 'Indian');
INSERT INTO ethnicity VALUES (3, 'Italian');
INSERT INTO ethnicity VALUES (4, 'Chinese');
INSERT INTO ethnicity VALUES (5, 'Mexican');
INSERT INTO ethnicity VALUES (6, 'French');

CREATE TABLE festival (festival_id INTEGER PRIMARY KEY, festival_name TEXT);
INSERT INTO festival VALUES (1, 'Thanksgiving');
INSERT INTO festival VALUES (2, 'Christmas');
INSERT INTO festival VALUES (3, 'Independence Day');
INSERT INTO festival VALUES (4, 'Diwali');
INSERT INTO festival VALUES (5, 'Holi');
INSERT INTO festival VALUES (6, 'Chinese New Year');
INSERT INTO festival VALUES (7, 'Cinco de Mayo');
INSERT INTO festival VALUES (8, 'Easter');

-- cooking actions; kitchen appliances list the actions they do
CREATE TABLE action (action_id INTEGER PRIMARY KEY, action_name TEXT);
INSERT INTO action VALUES (1, 'Bake');
INSERT INTO action VALUES (2, 'Roast');
INSERT INTO action VALUES (3, 'Blend');
INSERT INTO action VALUES (4, 'Fry');
INSERT INTO action VALUES (5, 'Boil');
INSERT INTO action VALUES (6, 'Whisk');
INSERT INTO action VALUES (7, 'Grill');
INSERT INTO action VALUES (8, 'Simmer');

CREATE TABLE tbl_base_appliances (
    id INTEGER PRIMARY KEY,
    appliance_name TEXT,
    appliance_image TEXT,
    status INTEGER
);
INSERT INTO tbl_base_appliances VALUES (1, 'Oven', 'oven.png', 1);
INSERT INTO tbl_base_appliances VALUES (2, 'Blender', 'blender.png', 1);
INSERT INTO tbl_base_appliances VALUES (3, 'Frying Pan', 'frying_pan.png', 1);
INSERT INTO tbl_base_appliances VALUES (4, 'Stock Pot', 'stock_pot.png', 1);
INSERT INTO tbl_base_appliances VALUES (5, 'Stand Mixer', 'stand_mixer.png', 1);
INSERT INTO tbl_base_appliances VALUES (6, 'Grill', 'grill.png', 1);
INSERT INTO tbl_base_appliances VALUES (7, 'Toaster', 'toaster.png', 0);

CREATE TABLE tbl_base_appliances_xref_action (
    base_appliances_id INTEGER,
    action_id INTEGER
);
INSERT INTO tbl_base_appliances_xref_action VALUES (1, 1);
INSERT INTO tbl_base_appliances_xref_action VALUES (1, 2);
INSERT INTO tbl_base_appliances_xref_action VALUES (2, 3);
INSERT INTO tbl_base_appliances_xref_action VALUES (3, 4);
INSERT INTO tbl_base_appliances_xref_action VALUES (4, 5);
INSERT INTO tbl_base_appliances_xref_action VALUES (4, 8);
INSERT INTO tbl_base_appliances_xref_action VALUES (5, 6);
INSERT INTO tbl_base_appliances_xref_action VALUES (6, 7);

-- grams per unit (gram_equivalent 0: no weight, e.g. "to taste")
CREATE TABLE tbl_units (
    units TEXT,
    gram_equivalent REAL NOT NULL
);
INSERT INTO tbl_units VALUES ('g', 1);
INSERT INTO tbl_units VALUES ('kg', 1000);
INSERT INTO tbl_units VALUES ('ml', 1);
INSERT INTO tbl_units VALUES ('cup', 240);
INSERT INTO tbl_units VALUES ('tbsp', 15);
INSERT INTO tbl_units VALUES ('tsp', 5);
INSERT INTO tbl_units VALUES ('piece', 100);
INSERT INTO tbl_units VALUES ('slice', 30);
INSERT INTO tbl_units VALUES ('clove', 5);
INSERT INTO tbl_units VALUES ('pinch', 0.5);
INSERT INTO tbl_units VALUES ('oz', 28.35);
INSERT INTO tbl_units VALUES ('lb', 453.6);
INSERT INTO tbl_units VALUES ('to taste', 0);

-- ingredient names for the ingredient matcher and the contribute screen (status 1 = shown)
CREATE TABLE ingredient (
    ingredient_id INTEGER PRIMARY KEY,
    ingredient_name TEXT,
    status INTEGER
);
INSERT INTO ingredient VALUES (1, 'Tomato', 1);
INSERT INTO ingredient VALUES (2, 'Onion', 1);
INSERT INTO ingredient VALUES (3, 'Garlic', 1);
INSERT INTO ingredient VALUES (4, 'Flour', 1);
INSERT INTO ingredient VALUES (5, 'Egg', 1);
INSERT INTO ingredient VALUES (6, 'Milk', 1);
INSERT INTO ingredient VALUES (7, 'Butter', 1);
INSERT INTO ingredient VALUES (8, 'Sugar', 1);
INSERT INTO ingredient VALUES (9, 'Chicken', 1);
INSERT INTO ingredient VALUES (10, 'Rice', 1);
INSERT INTO ingredient VALUES (11, 'Potato', 1);
INSERT INTO ingredient VALUES (12, 'Pumpkin', 1);
INSERT INTO ingredient VALUES (13, 'Turkey', 1);
INSERT INTO ingredient VALUES (14, 'Avocado', 1);
INSERT INTO ingredient VALUES (15, 'Mango', 1);
INSERT INTO ingredient VALUES (16, 'Yogurt', 1);
INSERT INTO ingredient VALUES (17, 'Lettuce', 1);
INSERT INTO ingredient VALUES (18, 'Cheese', 1);
INSERT INTO ingredient VALUES (19, 'Pasta', 1);
INSERT INTO ingredient VALUES (20, 'Beef', 1);
INSERT INTO ingredient VALUES (21, 'Salt', 1);
INSERT INTO ingredient VALUES (22, 'Bell Pepper', 1);
INSERT INTO ingredient VALUES (23, 'Black Pepper', 1);
INSERT INTO ingredient VALUES (24, 'Water', 1);
INSERT INTO ingredient VALUES (25, 'Olive Oil', 1);
INSERT INTO ingredient VALUES (26, 'Baking Powder', 1);
INSERT INTO ingredient VALUES (27, 'Chili', 1);
INSERT INTO ingredient VALUES (28, 'Bread', 1);
INSERT INTO ingredient VALUES (29, 'Cream', 1);
INSERT INTO ingredient VALUES (30, 'Cinnamon', 1);
INSERT INTO ingredient VALUES (31, 'Carrot', 1);
INSERT INTO ingredient VALUES (32, 'Broccoli', 1);
INSERT INTO ingredient VALUES (33, 'Soy Sauce', 1);
INSERT INTO ingredient VALUES (34, 'Lime', 1);
INSERT INTO ingredient VALUES (35, 'Vanilla', 1);
INSERT INTO ingredient VALUES (36, 'Saffron', 0);

-- base ingredients: turbo search's "Ingredient" category and the key of nutritional_value
CREATE TABLE base_ingredient (
    id INTEGER PRIMARY KEY,
    base_ing_name TEXT,
    item_status INTEGER
);
INSERT INTO base_ingredient VALUES (1, 'Tomato', 1);
INSERT INTO base_ingredient VALUES (2, 'Onion', 1);
INSERT INTO base_ingredient VALUES (3, 'Garlic', 1);
INSERT INTO base_ingredient VALUES (4, 'Flour', 1);
INSERT INTO base_ingredient VALUES (5, 'Egg', 1);
INSERT INTO base_ingredient VALUES (6, 'Milk', 1);
INSERT INTO base_ingredient VALUES (7, 'Butter', 1);
INSERT INTO base_ingredient VALUES (8, 'Sugar', 1);
INSERT INTO base_ingredient VALUES (9, 'Chicken', 1);
INSERT INTO base_ingredient VALUES (10, 'Rice', 1);
INSERT INTO base_ingredient VALUES (11, 'Potato', 1);
INSERT INTO base_ingredient VALUES (12, 'Pumpkin', 1);
INSERT INTO base_ingredient VALUES (13, 'Turkey', 1);
INSERT INTO base_ingredient VALUES (14, 'Avocado', 1);
INSERT INTO base_ingredient VALUES (15, 'Mango', 1);
INSERT INTO base_ingredient VALUES (16, 'Yogurt', 1);
INSERT INTO base_ingredient VALUES (17, 'Lettuce', 1);
INSERT INTO base_ingredient VALUES (18, 'Cheese', 1);
INSERT INTO base_ingredient VALUES (19, 'Pasta', 1);
INSERT INTO base_ingredient VALUES (20, 'Beef', 1);
INSERT INTO base_ingredient VALUES (21, 'Salt', 1);
-- no nutrition rows for these two: tapping them gives the "no nutrition information" toast
INSERT INTO base_ingredient VALUES (22, 'Bell Pepper', 1);
INSERT INTO base_ingredient VALUES (23, 'Black Pepper', 1);

CREATE TABLE recipe (
    recipe_id INTEGER PRIMARY KEY,
    recipe_name TEXT,
    image TEXT,
    rating INTEGER NOT NULL,
    created_by TEXT,
    ingredients TEXT,
    servings INTEGER,
    actual_time INTEGER,
    method TEXT,
    food_type TEXT,
    taste_bud TEXT,
    country TEXT,
    continent TEXT,
    ethnicity TEXT,
    eating_time TEXT,
    course TEXT,
    occasion TEXT,
    flavor TEXT,
    theme TEXT,
    festival TEXT,
    season TEXT,
    action TEXT,
    base_ing TEXT
);
-- columns: recipe_id, recipe_name, image, rating, created_by, ingredients, servings, actual_time (min), method,
--          food_type, taste_bud, country, continent, ethnicity, eating_time, course, occasion, flavor, theme,
--          festival, season, action, base_ing
INSERT INTO recipe VALUES (1, 'Tomato Soup', 'tomato_soup.png', 4, NULL,
    '4|piece|Tomato|tomato.png,1|piece|Onion|onion.png,2|clove|Garlic|garlic.png,2|tbsp|Butter|butter.png,2|cup|Water|water.png,1|tsp|Salt|salt.png',
    4, 30,
    '1. Melt the butter in a pot and soften the chopped onion and garlic for 5 minutes.
2. Add the chopped tomatoes and the water and simmer for 20 minutes.
3. Blend until smooth, season with salt and serve hot.',
    ',1,', ',3,', ',6,', ',3,', ',6,', ',2,3,', ',5,', ',4,', ',1,', ',1,2,',
    NULL, ',1,3,', ',5,3,8,', '|1|2|3|7|null|21|');
INSERT INTO recipe VALUES (2, 'Pancakes', 'pancakes.png', 5, 'Jane Baker|http://authors.example/jane-baker',
    '1 1/2|cup|Flour|flour.png,1|piece|Egg|egg.png,1 1/4|cup|Milk|milk.png,3|tbsp|Butter|butter.png,1|tbsp|Sugar|sugar.png,1/2|tsp|Salt|salt.png,2|tsp|Baking Powder|baking_powder.png',
    4, 20,
    '1. Whisk the flour, sugar, salt and baking powder in a bowl.
2. Whisk in the milk, the egg and the melted butter until smooth.
3. Fry ladlefuls in a hot buttered pan until golden on both sides.',
    ',4,', ',1,', ',1,', ',1,', ',1,', ',1,', ',3,', ',2,', ',1,', ',1,4,',
    NULL, ',1,', ',6,4,', '|4|5|6|7|8|21|null|');
INSERT INTO recipe VALUES (3, 'Chicken Curry', 'chicken_curry.png', 5, NULL,
    '500|g|Chicken|chicken.png,2|piece|Onion|onion.png,2|piece|Tomato|tomato.png,4|clove|Garlic|garlic.png,1/2|cup|Yogurt|yogurt.png,2|piece|Chili|chili.png,1|tsp|Salt|salt.png',
    4, 45,
    '1. Fry the sliced onions until brown, then add garlic and chili.
2. Add the chicken pieces and fry for 5 minutes.
3. Stir in the chopped tomatoes, yogurt and salt and simmer for 25 minutes.',
    ',2,', ',2,', ',2,', ',2,', ',2,', ',3,', ',2,', ',2,', ',3,', ',3,',
    ',4,', ',1,', ',4,8,', '|9|2|1|3|16|null|21|');
INSERT INTO recipe VALUES (4, 'Caesar Salad', 'caesar_salad.png', 3, NULL,
    '1|piece|Lettuce|lettuce.png,1/2|cup|Cheese|cheese.png,1|piece|Egg|egg.png,2|slice|Bread|bread.png,2|tbsp|Olive Oil|olive_oil.png,1|clove|Garlic|garlic.png,1|pinch|Black Pepper|black_pepper.png',
    2, 15,
    '1. Toast the bread cubes in a little olive oil.
2. Whisk the egg yolk, garlic and the rest of the oil into a dressing.
3. Toss the lettuce with the dressing, top with cheese, croutons and pepper.',
    ',4,', ',3,', ',5,', ',1,', ',5,', ',2,', ',6,', ',3,', ',2,', ',1,2,',
    NULL, ',1,2,', ',6,', '|17|18|5|null|null|3|23|');
INSERT INTO recipe VALUES (5, 'Roast Turkey', 'roast_turkey.png', 5, NULL,
    '5|kg|Turkey|turkey.png,1/2|cup|Butter|butter.png,1|piece|Onion|onion.png,6|clove|Garlic|garlic.png,2|tsp|Salt|salt.png,1|tsp|Black Pepper|black_pepper.png',
    10, 240,
    '1. Rub the turkey with butter, salt and pepper and fill it with onion and garlic.
2. Roast at 170 C for about 4 hours, basting every 30 minutes.
3. Rest for 20 minutes before carving.',
    ',2,', ',3,', ',1,', ',1,', ',1,', ',3,', ',2,', ',2,', ',2,', ',3,',
    ',1,2,', ',4,3,', ',2,', '|13|7|2|3|21|23|');
INSERT INTO recipe VALUES (6, 'Pumpkin Pie', 'pumpkin_pie.png', 4, 'Sam Cook|http://authors.example/sam-cook',
    '2|cup|Pumpkin|pumpkin.png,3/4|cup|Sugar|sugar.png,2|piece|Egg|egg.png,1|cup|Cream|cream.png,1 1/4|cup|Flour|flour.png,1/2|cup|Butter|butter.png,1|tsp|Cinnamon|cinnamon.png',
    8, 75,
    '1. Rub the flour and butter together, press into a pie dish and chill.
2. Whisk the pumpkin puree, sugar, eggs, cream and cinnamon.
3. Pour into the crust and bake at 180 C for 50 minutes.',
    ',4,', ',1,', ',1,', ',1,', ',1,', ',3,', ',3,', ',2,1,', ',1,', ',3,',
    ',1,', ',4,', ',1,6,', '|12|8|5|null|4|7|null|');
INSERT INTO recipe VALUES (7, 'Spaghetti Bolognese', 'spaghetti_bolognese.png', 4, NULL,
    '400|g|Pasta|pasta.png,500|g|Beef|beef.png,1|piece|Onion|onion.png,3|piece|Tomato|tomato.png,2|clove|Garlic|garlic.png,2|tbsp|Olive Oil|olive_oil.png,1|tsp|Salt|salt.png',
    4, 60,
    '1. Brown the beef in olive oil with the onion and garlic.
2. Add the chopped tomatoes and salt and simmer for 40 minutes.
3. Boil the pasta, drain and serve with the sauce.',
    ',2,', ',3,', ',3,', ',3,', ',3,', ',3,', ',2,', ',2,4,', ',2,', ',3,',
    NULL, ',1,', ',8,5,', '|19|20|2|1|3|null|21|');
INSERT INTO recipe VALUES (8, 'Vegetable Stir Fry', 'vegetable_stir_fry.png', 4, NULL,
    '2|piece|Carrot|carrot.png,1|cup|Broccoli|broccoli.png,1|piece|Bell Pepper|bell_pepper.png,2|tbsp|Soy Sauce|soy_sauce.png,2|clove|Garlic|garlic.png,1|tbsp|Olive Oil|olive_oil.png,2|cup|Rice|rice.png',
    3, 25,
    '1. Cook the rice.
2. Stir fry the sliced vegetables and garlic in hot oil for 5 minutes.
3. Add the soy sauce and serve over the rice.',
    ',3,', ',3,2,', ',4,', ',2,', ',4,', ',3,2,', ',2,', ',4,', ',3,', ',2,1,',
    ',6,', ',1,', ',4,', '|null|null|22|null|3|null|10|');
INSERT INTO recipe VALUES (9, 'Guacamole', 'guacamole.png', 4, 'Maria Lopez|http://authors.example/maria-lopez',
    '3|piece|Avocado|avocado.png,1|piece|Lime|lime.png,1/2|piece|Onion|onion.png,1|piece|Tomato|tomato.png,1|piece|Chili|chili.png,1/2|tsp|Salt|salt.png',
    4, 10,
    '1. Mash the avocados with the lime juice.
2. Stir in the finely chopped onion, tomato and chili.
3. Season with salt and serve with chips.',
    ',3,', ',4,', ',5,', ',1,', ',5,', ',4,', ',1,', ',1,3,', ',2,', ',2,1,',
    ',7,', ',1,2,', ',3,', '|14|null|2|1|null|21|');
INSERT INTO recipe VALUES (10, 'Christmas Cookies', 'christmas_cookies.png', 5, NULL,
    '2 1/4|cup|Flour|flour.png,1|cup|Butter|butter.png,3/4|cup|Sugar|sugar.png,1|piece|Egg|egg.png,1|tsp|Vanilla|vanilla.png,1/4|tsp|Salt|salt.png',
    24, 40,
    '1. Whisk the butter and sugar until fluffy, then add the egg and vanilla.
2. Mix in the flour and salt, roll out and cut shapes.
3. Bake at 180 C for 10 minutes.',
    ',4,', ',1,', ',1,', ',1,', ',1,', ',4,', ',3,', ',1,', ',1,', ',4,',
    ',2,', ',3,', ',1,6,', '|4|7|8|5|null|21|');
INSERT INTO recipe VALUES (11, 'Mango Lassi', 'mango_lassi.png', 4, NULL,
    '1|cup|Mango|mango.png,1|cup|Yogurt|yogurt.png,1/2|cup|Milk|milk.png,2|tsp|Sugar|sugar.png',
    2, 5,
    '1. Put the mango, yogurt, milk and sugar in a blender.
2. Blend until smooth and serve chilled.',
    ',1,', ',1,', ',2,', ',2,', ',2,', ',4,', ',4,', ',1,', ',4,', ',2,1,',
    ',5,', ',1,2,', ',3,', '|15|16|6|8|');
INSERT INTO recipe VALUES (12, 'Scrambled Eggs', 'scrambled_eggs.png', 3, NULL,
    '3|piece|Egg|egg.png,2|tbsp|Milk|milk.png,1|tbsp|Butter|butter.png,1|pinch|Salt|salt.png,1|pinch|Black Pepper|black_pepper.png',
    2, 10,
    '1. Whisk the eggs with the milk, salt and pepper.
2. Melt the butter in a pan over low heat.
3. Stir the eggs gently until just set.',
    ',4,', ',3,', ',1,', ',1,', ',1,', ',1,', ',2,', ',4,', ',1,', ',1,4,',
    NULL, ',1,', ',6,4,', '|5|6|7|21|23|');
INSERT INTO recipe VALUES (13, 'Grilled Cheese Sandwich', 'grilled_cheese_sandwich.png', 4, NULL,
    '2|slice|Bread|bread.png,2|slice|Cheese|cheese.png,1|tbsp|Butter|butter.png',
    1, 10,
    '1. Butter the bread on the outside.
2. Put the cheese between the slices.
3. Grill until golden and the cheese has melted.',
    ',1,', ',3,', ',1,', ',1,', ',1,', ',2,4,', ',2,', ',3,', ',1,', ',3,4,',
    NULL, ',1,', ',7,4,', '|null|18|7|');
INSERT INTO recipe VALUES (14, 'Mashed Potatoes', 'mashed_potatoes.png', 4, NULL,
    '1|kg|Potato|potato.png,1/2|cup|Milk|milk.png,4|tbsp|Butter|butter.png,1|tsp|Salt|salt.png,1|pinch|Black Pepper|black_pepper.png',
    6, 35,
    '1. Boil the peeled potatoes in salted water for 20 minutes.
2. Drain and mash with the warm milk and butter.
3. Season with salt and pepper.',
    ',1,', ',3,', ',1,', ',1,', ',1,', ',3,', ',7,', ',2,', ',1,', ',3,',
    ',1,2,', ',1,4,', ',5,', '|11|6|7|21|23|');

-- holiday recipes (Home's holiday greeting); status 1 = current
CREATE TABLE event (
    event_id INTEGER PRIMARY KEY,
    event_name TEXT,
    recipe_id TEXT,
    status INTEGER
);
INSERT INTO event VALUES (1, 'Holidays', '10|6|14|5', 1);

-- tips; sub_cat is the text of the tips category strings (household, food, remedy, wellness, misc)
CREATE TABLE tips (
    tips_id INTEGER PRIMARY KEY,
    tips_msg TEXT,
    sub_cat TEXT
);
INSERT INTO tips VALUES (1, 'Baking soda and water remove stains from kitchen sinks.', 'Household');
INSERT INTO tips VALUES (2, 'A slice of lemon in the fridge keeps odours away.', 'Household');
INSERT INTO tips VALUES (3, 'Wipe the microwave easily after heating a bowl of water in it for two minutes.', 'Household');
INSERT INTO tips VALUES (4, 'Add a pinch of salt to boiling water to cook pasta evenly.', 'Food');
INSERT INTO tips VALUES (5, 'Let meat rest after roasting so it stays juicy.', 'Food');
INSERT INTO tips VALUES (6, 'Store tomatoes at room temperature for the best flavour.', 'Food');
INSERT INTO tips VALUES (7, 'Honey with warm water and lemon soothes a sore throat.', 'Remedy');
INSERT INTO tips VALUES (8, 'Ginger tea helps against nausea.', 'Remedy');
INSERT INTO tips VALUES (9, 'Drink a glass of water before each meal.', 'Wellness');
INSERT INTO tips VALUES (10, 'Eat vegetables of different colours every day.', 'Wellness');
INSERT INTO tips VALUES (11, 'Label leftovers with the date before freezing them.', 'Misc');
INSERT INTO tips VALUES (12, 'Keep a kitchen timer near the stove.', 'Misc');

-- nutrient names and units shown for each nutritional_value column
CREATE TABLE nutrition_unit (
    nutrition_name TEXT,
    ui_name TEXT,
    unit TEXT
);
INSERT INTO nutrition_unit VALUES ('carbohydrate_g', 'Carbohydrate', 'g');
INSERT INTO nutrition_unit VALUES ('fiber_g', 'Fiber', 'g');
INSERT INTO nutrition_unit VALUES ('sugars_g', 'Sugars', 'g');
INSERT INTO nutrition_unit VALUES ('starch_g', 'Starch', 'g');
INSERT INTO nutrition_unit VALUES ('saturated_fat_g', 'Saturated Fat', 'g');
INSERT INTO nutrition_unit VALUES ('fat_g', 'Fat', 'g');
INSERT INTO nutrition_unit VALUES ('monounsaturated_fat', 'Monounsaturated Fat', 'g');
INSERT INTO nutrition_unit VALUES ('polyunsaturated_fat', 'Polyunsaturated Fat', 'g');
INSERT INTO nutrition_unit VALUES ('protein_g', 'Protein', 'g');
INSERT INTO nutrition_unit VALUES ('vitamin_A_mcg', 'Vitamin A', 'mcg');
INSERT INTO nutrition_unit VALUES ('vitamin_C_mg', 'Vitamin C', 'mg');
INSERT INTO nutrition_unit VALUES ('vitamin_D_iu', 'Vitamin D', 'IU');
INSERT INTO nutrition_unit VALUES ('vitamin_E_mg', 'Vitamin E', 'mg');
INSERT INTO nutrition_unit VALUES ('vitamin_K_mcg', 'Vitamin K', 'mcg');
INSERT INTO nutrition_unit VALUES ('alanine_g', 'Alanine', 'g');
INSERT INTO nutrition_unit VALUES ('vitamin_B1', 'Vitamin B1 (Thiamin)', 'mg');
INSERT INTO nutrition_unit VALUES ('riboflavin_mg', 'Riboflavin', 'mg');
INSERT INTO nutrition_unit VALUES ('niacin_mg', 'Niacin', 'mg');
INSERT INTO nutrition_unit VALUES ('vitamin_B6_mg', 'Vitamin B6', 'mg');
INSERT INTO nutrition_unit VALUES ('folate_mcg', 'Folate', 'mcg');
INSERT INTO nutrition_unit VALUES ('vitamin_B12_mcg', 'Vitamin B12', 'mcg');
INSERT INTO nutrition_unit VALUES ('vitamin_D2_D3_mcg', 'Vitamin D2 + D3', 'mcg');
INSERT INTO nutrition_unit VALUES ('pantothenic_acid_mg', 'Pantothenic Acid', 'mg');
INSERT INTO nutrition_unit VALUES ('choline_mg', 'Choline', 'mg');
INSERT INTO nutrition_unit VALUES ('betaine_mg', 'Betaine', 'mg');
INSERT INTO nutrition_unit VALUES ('calcium_mg', 'Calcium', 'mg');
INSERT INTO nutrition_unit VALUES ('iron_mg', 'Iron', 'mg');
INSERT INTO nutrition_unit VALUES ('magnesium_mg', 'Magnesium', 'mg');
INSERT INTO nutrition_unit VALUES ('phosphorus_mg', 'Phosphorus', 'mg');
INSERT INTO nutrition_unit VALUES ('potassium_mg', 'Potassium', 'mg');
INSERT INTO nutrition_unit VALUES ('sodium_mg', 'Sodium', 'mg');
INSERT INTO nutrition_unit VALUES ('zinc_mg', 'Zinc', 'mg');
INSERT INTO nutrition_unit VALUES ('copper_mg', 'Copper', 'mg');
INSERT INTO nutrition_unit VALUES ('manganese_mg', 'Manganese', 'mg');
INSERT INTO nutrition_unit VALUES ('selenium_mcg', 'Selenium', 'mcg');
INSERT INTO nutrition_unit VALUES ('fluoride_mcg', 'Fluoride', 'mcg');
INSERT INTO nutrition_unit VALUES ('carotene_alpha_mcg', 'Carotene Alpha', 'mcg');
INSERT INTO nutrition_unit VALUES ('carotene_beta_mcg', 'Carotene Beta', 'mcg');
INSERT INTO nutrition_unit VALUES ('cryptoxanthin_beta_mcg', 'Cryptoxanthin Beta', 'mcg');
INSERT INTO nutrition_unit VALUES ('folic_acid_mcg', 'Folic Acid', 'mcg');
INSERT INTO nutrition_unit VALUES ('lutein_zeaxanthin_mcg', 'Lutein Zeaxanthin', 'mcg');
INSERT INTO nutrition_unit VALUES ('lycopene_mcg', 'Lycopene', 'mcg');
INSERT INTO nutrition_unit VALUES ('retinol_mcg', 'Retinol', 'mcg');
INSERT INTO nutrition_unit VALUES ('tocopherol_beta_mg', 'Tocopherol Beta', 'mg');
INSERT INTO nutrition_unit VALUES ('tocopherol_delta_mg', 'Tocopherol Delta', 'mg');
INSERT INTO nutrition_unit VALUES ('tocopherol_gamma_mg', 'Tocopherol Gamma', 'mg');
INSERT INTO nutrition_unit VALUES ('arginine_g', 'Arginine', 'g');
INSERT INTO nutrition_unit VALUES ('aspartic_acid_g', 'Aspartic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('cystine_g', 'Cystine', 'g');
INSERT INTO nutrition_unit VALUES ('glutamic_acid_g', 'Glutamic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('glycine_g', 'Glycine', 'g');
INSERT INTO nutrition_unit VALUES ('histidine_g', 'Histidine', 'g');
INSERT INTO nutrition_unit VALUES ('isoleucine_g', 'Isoleucine', 'g');
INSERT INTO nutrition_unit VALUES ('leucine_g', 'Leucine', 'g');
INSERT INTO nutrition_unit VALUES ('lysine_g', 'Lysine', 'g');
INSERT INTO nutrition_unit VALUES ('methionine_g', 'Methionine', 'g');
INSERT INTO nutrition_unit VALUES ('phenylalanine_g', 'Phenylalanine', 'g');
INSERT INTO nutrition_unit VALUES ('proline_g', 'Proline', 'g');
INSERT INTO nutrition_unit VALUES ('serine_g', 'Serine', 'g');
INSERT INTO nutrition_unit VALUES ('threonine_g', 'Threonine', 'g');
INSERT INTO nutrition_unit VALUES ('tryptophan_g', 'Tryptophan', 'g');
INSERT INTO nutrition_unit VALUES ('tyrosine_g', 'Tyrosine', 'g');
INSERT INTO nutrition_unit VALUES ('valine_g', 'Valine', 'g');
INSERT INTO nutrition_unit VALUES ('fructose_g', 'Fructose', 'g');
INSERT INTO nutrition_unit VALUES ('galactose_g', 'Galactose', 'g');
INSERT INTO nutrition_unit VALUES ('glucose_dextrose_g', 'Glucose', 'g');
INSERT INTO nutrition_unit VALUES ('lactose_g', 'Lactose', 'g');
INSERT INTO nutrition_unit VALUES ('maltose_g', 'Maltose', 'g');
INSERT INTO nutrition_unit VALUES ('sucrose_g', 'Sucrose', 'g');
INSERT INTO nutrition_unit VALUES ('saturated_fatty_acids_g', 'Saturated Fatty Acids', 'g');
INSERT INTO nutrition_unit VALUES ('butanoic_acid_g', 'Butanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('decanoic_acid_g', 'Decanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('docosanoic_acid_g', 'Docosanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('pentadecanoic_acid_g', 'Pentadecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('dodecanoic_acid_g', 'Dodecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('eicosanoic_acid_g', 'Eicosanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('heptadecanoic_acid_g', 'Heptadecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('hexadecanoic_acid_g', 'Hexadecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('hexanoic_acid_g', 'Hexanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octadecanoic_acid_g', 'Octadecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octanoic_acid_g', 'Octanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('tetracosanoic_acid_g', 'Tetracosanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('tetradecanoic_acid_g', 'Tetradecanoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('docosenoic_acid_g', 'Docosenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('eicosenoic_acid_g', 'Eicosenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('heptadecenoic_acid_g', 'Heptadecenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('hexadecenoic_acid_g', 'Hexadecenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octadecenoic_acid_g', 'Octadecenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('pentadecenoic_acid_g', 'Pentadecenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('tetradecenoic_acid_g', 'Tetradecenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('cisciseicosadienoicn6_acid_g', 'Eicosadienoic Acid (n-6)', 'g');
INSERT INTO nutrition_unit VALUES ('docosahexaenoicn_acid_g', 'Docosahexaenoic Acid (DHA)', 'g');
INSERT INTO nutrition_unit VALUES ('docosapentaenoicn_acid_g', 'Docosapentaenoic Acid (DPA)', 'g');
INSERT INTO nutrition_unit VALUES ('eicosadienoic_acid_g', 'Eicosadienoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('eicosapentaenoicn_acid_g', 'Eicosapentaenoic Acid (EPA)', 'g');
INSERT INTO nutrition_unit VALUES ('eicosatetraenoic_acid_g', 'Eicosatetraenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octadecadienoic_acid_g', 'Octadecadienoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octadecatetraenoic_acid_g', 'Octadecatetraenoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('octadecatrienoic_acid_g', 'Octadecatrienoic Acid', 'g');
INSERT INTO nutrition_unit VALUES ('cholesterol_mg', 'Cholesterol', 'mg');
INSERT INTO nutrition_unit VALUES ('caffeine_mg', 'Caffeine', 'mg');
INSERT INTO nutrition_unit VALUES ('water_g', 'Water', 'g');
INSERT INTO nutrition_unit VALUES ('phytosterols_mg', 'Phytosterols', 'mg');
INSERT INTO nutrition_unit VALUES ('alcoholethyl_g', 'Alcohol', 'g');
INSERT INTO nutrition_unit VALUES ('ash_g', 'Ash', 'g');
INSERT INTO nutrition_unit VALUES ('dihydrophylloquinone_mcg', 'Dihydrophylloquinone', 'mcg');
INSERT INTO nutrition_unit VALUES ('theobromine_mg', 'Theobromine', 'mg');

-- daily values (adult); looked up with "nutrition_name like '%<column>%'" and the last match wins,
-- so the rows go longest name first. A nutrient without a daily value has no row here, and the
-- sample nutritional_value rows hold values only for nutrients that have one.
CREATE TABLE nutrition (
    nutrition_name TEXT,
    daily_values TEXT
);
INSERT INTO nutrition VALUES ('saturated_fat_g', '20 g');
INSERT INTO nutrition VALUES ('vitamin_B12_mcg', '2.4 mcg');
INSERT INTO nutrition VALUES ('carbohydrate_g', '275 g');
INSERT INTO nutrition VALUES ('cholesterol_mg', '300 mg');
INSERT INTO nutrition VALUES ('vitamin_A_mcg', '900 mcg');
INSERT INTO nutrition VALUES ('vitamin_K_mcg', '120 mcg');
INSERT INTO nutrition VALUES ('riboflavin_mg', '1.3 mg');
INSERT INTO nutrition VALUES ('vitamin_B6_mg', '1.7 mg');
INSERT INTO nutrition VALUES ('phosphorus_mg', '1250 mg');
INSERT INTO nutrition VALUES ('vitamin_C_mg', '90 mg');
INSERT INTO nutrition VALUES ('vitamin_D_iu', '800 IU');
INSERT INTO nutrition VALUES ('magnesium_mg', '420 mg');
INSERT INTO nutrition VALUES ('potassium_mg', '4700 mg');
INSERT INTO nutrition VALUES ('vitamin_B1', '1.2 mg');
INSERT INTO nutrition VALUES ('folate_mcg', '400 mcg');
INSERT INTO nutrition VALUES ('calcium_mg', '1300 mg');
INSERT INTO nutrition VALUES ('protein_g', '50 g');
INSERT INTO nutrition VALUES ('niacin_mg', '16 mg');
INSERT INTO nutrition VALUES ('sodium_mg', '2300 mg');
INSERT INTO nutrition VALUES ('sugars_g', '50 g');
INSERT INTO nutrition VALUES ('fiber_g', '28 g');
INSERT INTO nutrition VALUES ('iron_mg', '18 mg');
INSERT INTO nutrition VALUES ('zinc_mg', '11 mg');
INSERT INTO nutrition VALUES ('fat_g', '78 g');

-- nutrients per 100 g of each base ingredient (NULL: no data)
CREATE TABLE nutritional_value (
    base_ing_id INTEGER PRIMARY KEY,
    carbohydrate_g REAL,
    fiber_g REAL,
    sugars_g REAL,
    starch_g REAL,
    saturated_fat_g REAL,
    fat_g REAL,
    monounsaturated_fat REAL,
    polyunsaturated_fat REAL,
    protein_g REAL,
    vitamin_A_mcg REAL,
    vitamin_C_mg REAL,
    vitamin_D_iu REAL,
    vitamin_E_mg REAL,
    vitamin_K_mcg REAL,
    alanine_g REAL,
    vitamin_B1 REAL,
    riboflavin_mg REAL,
    niacin_mg REAL,
    vitamin_B6_mg REAL,
    folate_mcg REAL,
    vitamin_B12_mcg REAL,
    vitamin_D2_D3_mcg REAL,
    pantothenic_acid_mg REAL,
    choline_mg REAL,
    betaine_mg REAL,
    calcium_mg REAL,
    iron_mg REAL,
    magnesium_mg REAL,
    phosphorus_mg REAL,
    potassium_mg REAL,
    sodium_mg REAL,
    zinc_mg REAL,
    copper_mg REAL,
    manganese_mg REAL,
    selenium_mcg REAL,
    fluoride_mcg REAL,
    carotene_alpha_mcg REAL,
    carotene_beta_mcg REAL,
    cryptoxanthin_beta_mcg REAL,
    folic_acid_mcg REAL,
    lutein_zeaxanthin_mcg REAL,
    lycopene_mcg REAL,
    retinol_mcg REAL,
    tocopherol_beta_mg REAL,
    tocopherol_delta_mg REAL,
    tocopherol_gamma_mg REAL,
    arginine_g REAL,
    aspartic_acid_g REAL,
    cystine_g REAL,
    glutamic_acid_g REAL,
    glycine_g REAL,
    histidine_g REAL,
    isoleucine_g REAL,
    leucine_g REAL,
    lysine_g REAL,
    methionine_g REAL,
    phenylalanine_g REAL,
    proline_g REAL,
    serine_g REAL,
    threonine_g REAL,
    tryptophan_g REAL,
    tyrosine_g REAL,
    valine_g REAL,
    fructose_g REAL,
    galactose_g REAL,
    glucose_dextrose_g REAL,
    lactose_g REAL,
    maltose_g REAL,
    sucrose_g REAL,
    saturated_fatty_acids_g REAL,
    butanoic_acid_g REAL,
    decanoic_acid_g REAL,
    docosanoic_acid_g REAL,
    pentadecanoic_acid_g REAL,
    dodecanoic_acid_g REAL,
    eicosanoic_acid_g REAL,
    heptadecanoic_acid_g REAL,
    hexadecanoic_acid_g REAL,
    hexanoic_acid_g REAL,
    octadecanoic_acid_g REAL,
    octanoic_acid_g REAL,
    tetracosanoic_acid_g REAL,
    tetradecanoic_acid_g REAL,
    docosenoic_acid_g REAL,
    eicosenoic_acid_g REAL,
    heptadecenoic_acid_g REAL,
    hexadecenoic_acid_g REAL,
    octadecenoic_acid_g REAL,
    pentadecenoic_acid_g REAL,
    tetradecenoic_acid_g REAL,
    cisciseicosadienoicn6_acid_g REAL,
    docosahexaenoicn_acid_g REAL,
    docosapentaenoicn_acid_g REAL,
    eicosadienoic_acid_g REAL,
    eicosapentaenoicn_acid_g REAL,
    eicosatetraenoic_acid_g REAL,
    octadecadienoic_acid_g REAL,
    octadecatetraenoic_acid_g REAL,
    octadecatrienoic_acid_g REAL,
    cholesterol_mg REAL,
    caffeine_mg REAL,
    water_g REAL,
    phytosterols_mg REAL,
    alcoholethyl_g REAL,
    ash_g REAL,
    dihydrophylloquinone_mcg REAL,
    theobromine_mg REAL
);
-- columns named; every other nutrient stays NULL
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, saturated_fat_g, protein_g, vitamin_A_mcg, vitamin_C_mg, vitamin_K_mcg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (1, 3.9, 1.2, 2.6, 0.2, 0.03, 0.9, 42, 13.7, 7.9, 10, 0.27, 11, 24, 237, 5);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_C_mg, vitamin_B6_mg, folate_mcg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (2, 9.3, 1.7, 4.2, 0.1, 1.1, 7.4, 0.12, 19, 23, 0.21, 10, 29, 146, 4);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_C_mg, vitamin_B6_mg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (3, 33.1, 2.1, 1.0, 0.5, 6.4, 31.2, 1.24, 181, 1.7, 25, 153, 401, 17);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_B1, niacin_mg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (4, 76.3, 2.7, 0.3, 1.0, 10.3, 0.12, 1.25, 15, 1.17, 22, 108, 107, 2);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, sugars_g, fat_g, saturated_fat_g, protein_g, cholesterol_mg, vitamin_A_mcg, vitamin_D_iu, riboflavin_mg, vitamin_B12_mcg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg, zinc_mg) VALUES (5, 0.7, 0.4, 9.5, 3.1, 12.6, 372, 160, 82, 0.46, 0.89, 56, 1.75, 12, 198, 138, 142, 1.29);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, sugars_g, fat_g, saturated_fat_g, protein_g, cholesterol_mg, vitamin_A_mcg, vitamin_D_iu, riboflavin_mg, vitamin_B12_mcg, calcium_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (6, 4.8, 4.8, 3.3, 1.9, 3.2, 10, 46, 51, 0.17, 0.45, 113, 10, 84, 132, 43);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, sugars_g, fat_g, saturated_fat_g, protein_g, cholesterol_mg, vitamin_A_mcg, calcium_mg, potassium_mg, sodium_mg) VALUES (7, 0.1, 0.1, 81.1, 51.4, 0.9, 215, 684, 24, 24, 11);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, sugars_g) VALUES (8, 100, 100);
INSERT INTO nutritional_value (base_ing_id, fat_g, saturated_fat_g, protein_g, cholesterol_mg, niacin_mg, vitamin_B6_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg, zinc_mg) VALUES (9, 2.6, 0.6, 23.2, 73, 9.6, 0.8, 0.4, 28, 210, 256, 45, 0.7);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, fat_g, protein_g, vitamin_B1, niacin_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (10, 80.0, 1.3, 0.7, 7.1, 0.07, 1.6, 0.8, 25, 115, 115, 5);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_C_mg, vitamin_B6_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (11, 17.5, 2.2, 0.8, 0.1, 2.0, 19.7, 0.3, 0.8, 23, 57, 425, 6);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_A_mcg, vitamin_C_mg, calcium_mg, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (12, 6.5, 0.5, 2.8, 0.1, 1.0, 426, 9.0, 21, 0.8, 12, 44, 340, 1);
INSERT INTO nutritional_value (base_ing_id, fat_g, saturated_fat_g, protein_g, cholesterol_mg, niacin_mg, vitamin_B12_mcg, iron_mg, phosphorus_mg, potassium_mg, sodium_mg, zinc_mg) VALUES (13, 7.0, 2.0, 21.6, 65, 8.1, 1.2, 1.1, 190, 235, 70, 2.3);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, saturated_fat_g, protein_g, vitamin_C_mg, vitamin_K_mcg, folate_mcg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (14, 8.5, 6.7, 0.7, 14.7, 2.1, 2.0, 10.0, 21, 81, 29, 52, 485, 7);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_A_mcg, vitamin_C_mg, folate_mcg, calcium_mg, magnesium_mg, potassium_mg, sodium_mg) VALUES (15, 15.0, 1.6, 13.7, 0.4, 0.8, 54, 36.4, 43, 11, 10, 168, 1);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, sugars_g, fat_g, saturated_fat_g, protein_g, cholesterol_mg, calcium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (16, 4.7, 4.7, 3.3, 2.1, 3.5, 13, 121, 95, 155, 46);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, vitamin_A_mcg, vitamin_C_mg, vitamin_K_mcg, folate_mcg, calcium_mg, potassium_mg, sodium_mg) VALUES (17, 3.3, 2.1, 1.2, 0.3, 1.2, 436, 4.0, 102.5, 136, 33, 247, 8);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fat_g, saturated_fat_g, protein_g, cholesterol_mg, vitamin_A_mcg, calcium_mg, phosphorus_mg, sodium_mg, zinc_mg) VALUES (18, 1.3, 33.0, 19.0, 25.0, 105, 265, 721, 512, 621, 3.6);
INSERT INTO nutritional_value (base_ing_id, carbohydrate_g, fiber_g, sugars_g, fat_g, protein_g, iron_mg, magnesium_mg, phosphorus_mg, potassium_mg, sodium_mg) VALUES (19, 75.0, 3.2, 2.7, 1.5, 13.0, 1.3, 53, 189, 223, 6);
INSERT INTO nutritional_value (base_ing_id, fat_g, saturated_fat_g, protein_g, cholesterol_mg, vitamin_B12_mcg, iron_mg, potassium_mg, sodium_mg, zinc_mg) VALUES (20, 20.0, 7.6, 17.2, 71, 2.1, 1.9, 270, 66, 4.2);
INSERT INTO nutritional_value (base_ing_id, calcium_mg, potassium_mg, sodium_mg) VALUES (21, 24, 8, 38758);
