/*
 * Pager adapter for the five tip categories on the tips screen. Each time the pager asks for a
 * page, instantiateItem reads that category's tips from RecipeDatabase filtered by the adapter's
 * search term and appends them to tipLists. It then inflates a page holding a vertical
 * RecyclerView backed by a TipsCardAdapter, and shows an empty-state text view when no tip
 * matched. The listeners build a new adapter on every search change.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.TipCategory;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TipsCategoryPagerAdapter extends PagerAdapter {

	private TipsCardAdapter adapter;
	private Context context;
	private RecyclerView recyclerView;
	/**
	 * Fixed page count; positions 0 to 4 map to household, food, remedy, wellness and misc in
	 * instantiateItem.
	 */
	private int count = 5;

	private int position;
	/**
	 * Grows by one entry for every created page, including pages made again after being destroyed;
	 * only the element just appended is read.
	 */
	public List tipLists;// array to store data returned by search result
	private String searchTerm;
	


	public TipsCategoryPagerAdapter(String newText)
	{
		this.tipLists=new ArrayList();
		this.searchTerm=newText;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	/**
	 * The support PagerAdapter's ViewGroup overload forwards to this View overload, which is how
	 * the pager reaches it.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		this.position = position;
		LayoutInflater inflater = (LayoutInflater)container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		context = container.getContext();
		
		
		// getCount keeps positions within 0 to 4, so exactly one category is appended before the
		// list's last element is read below.
		switch(position)
		{
		case 0:
			tipLists.add(RecipeDatabase.getInstance(context).getTips(context.getString(R.string.household_tips_category_text),searchTerm));
			break;
		case 1:
			tipLists.add(RecipeDatabase.getInstance(context).getTips(context.getString(R.string.food_tips_category_text),searchTerm));
			break;
			
		case 2:
			tipLists.add(RecipeDatabase.getInstance(context).getTips(context.getString(R.string.remedy_tips_category_text),searchTerm));
			
			break;
		case 3:
			tipLists.add(RecipeDatabase.getInstance(context).getTips(context.getString(R.string.wellness_tips_category_text),searchTerm));
			
			break;
		case 4:
			tipLists.add(RecipeDatabase.getInstance(context).getTips(context.getString(R.string.misc_tips_category_text),searchTerm));
			
			break;
		

		}
		
		
		
		// promptly inflating a layout view that I have already prepared
		View page = inflater.inflate(R.layout.tips_fragment_layout, null);
		// Pages are not always made in order (the current page comes first), so the view is
		// added without an index and the tips just read are the last in tipLists.
		((ViewPager) container).addView(page);

		recyclerView = (RecyclerView)page.findViewById(R.id.carddemo_list_gplaycard_cab);
		recyclerView.setHasFixedSize(true);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		
		adapter = new TipsCardAdapter(page.getContext(), (TipCategory)tipLists.get(tipLists.size() - 1));
        recyclerView.setAdapter(adapter);
        
        // An empty category shows the textview placeholder and a non-empty one hides it.
        if((((TipCategory)tipLists.get(tipLists.size() - 1)).getTips().size()==0)){
			page.findViewById(R.id.textview).setVisibility(View.VISIBLE);
		}
			else{
				page.findViewById(R.id.textview).setVisibility(View.GONE);
			}
        
     return page;
	}

	/**
	 * Removes the page view that instantiateItem returned as its key.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		
		
	}
	/**
	 * The support default forwards to the View overload above, which removes the page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		super.destroyItem(container, position, object);
	}
	
}
