/*
 * Lets the user build a set of ingredients and search with it. Typed text fills a result list, a
 * picked result goes into a grid of selections, and the go button runs the search. Each listener
 * is constructed with this activity. The grid and result adapters hold selectedList and
 * resultsList directly. onStart and onStop handle the analytics session and the banner ad, reading
 * premium status from the inherited prefs field.
 */
package com.ma.chefchilli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.dto.Ingredient;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IngredientMatcher extends BaseMenuActivity
{
    /**
     * Ingredient names chosen so far; the same list instance is given to gridAdapter.
     */
    ArrayList<String>         selectedList = new ArrayList<String>();
    // layout items
    GridView                  ingredientGrid;
    Button                    goButton;
    /**
     * Search results; the same list instance is given to resultsAdapter.
     */
    List<Ingredient>          resultsList  = new ArrayList<Ingredient>();
    Bundle                    bundle;
    IngredientResultAdapter   resultsAdapter;
    SelectedIngredientAdapter gridAdapter;
    EditText                  searchView;
    ListView                  resultsListView;
    private AdRequest         adRequest;
    private TextView          noItemsMsg;
    AdView                    adView;
    
    /**
     * INVISIBLE keeps the message's space in the layout instead of collapsing it. A null argument
     * throws a NullPointerException when it is unboxed.
     */
    public void setNoItemsMsgVisible(Boolean msgNeedsToBeVisible)
    {
        if (msgNeedsToBeVisible)
        {
            noItemsMsg.setVisibility(View.VISIBLE);
        }
        else
        {
            noItemsMsg.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler();
        if (AppUtils.launchState != 0)
        {
            setContentView(R.layout.ingredient_matcher_layout);
            adView = (AdView) findViewById(R.id.adView);
            new ActivityHelper(this, false);
            // first we create widget references
            goButton = (Button) findViewById(R.id.go_button);
            searchView = (EditText) findViewById(R.id.search_view);
            resultsListView = (ListView) findViewById(R.id.listview);
            ingredientGrid = (GridView) findViewById(R.id.gridView);
            // A spacing of -1 makes neighbouring cells overlap by one pixel.
            ingredientGrid.setHorizontalSpacing(-1);
            noItemsMsg = (TextView) findViewById(R.id.no_items_selected_msg);
            // Now we set up event listeners
            searchView.setOnEditorActionListener(new IngredientEnterListener(this));
            resultsAdapter = new IngredientResultAdapter(resultsList, this);
            resultsListView.setAdapter(resultsAdapter);
            bundle = new Bundle();
            goButton.setOnClickListener(new IngredientSearchClickListener(this));
            resultsListView.setOnItemClickListener(new IngredientAddListener(this));
            gridAdapter = new SelectedIngredientAdapter(this, selectedList);
            ingredientGrid.setAdapter(gridAdapter);
            ingredientGrid.setOnItemClickListener(new IngredientRemoveListener(this));
            // The text watcher is attached last, after both adapters and the other listeners
            // exist.
            searchView.addTextChangedListener(new IngredientTextWatcher(this));
        }
        else
        {
            AppUtils.redirectToSplash(this);
            finish();
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            AppUtils.getInstance().startFlurrySession(this);
            AppUtils.getInstance().logPageEvent("Cook With Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reads the inherited prefs. The banner is set to zero height in both branches, and only
        // non-premium users get an ad request, with IngredientMatcherAdListener attached.
        if (!prefs.getBoolean("ispremium", false))
        {
            try
            {
                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.getLayoutParams().height = 0;
                adView.setAdListener(new IngredientMatcherAdListener(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            adView.getLayoutParams().height = 0;
        }
    }
    
    /*
    * (non-Javadoc)
    * 
    * @see android.app.Activity#onStop()
    */
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            AppUtils.getInstance().endTimedEvent("Cook With Page");
            AppUtils.getInstance().endFlurrySession(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
