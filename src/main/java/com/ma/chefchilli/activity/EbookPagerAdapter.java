/*
 * Supplies three ViewPager pages, each a vertical RecyclerView of ebook cards backed by a new
 * EbookAdapter. Every instantiateItem call loads all ebooks from DatabaseHelper. Page 0 keeps
 * entries whose getLocale() is "Lite" ignoring case, page 1 "Pro", and page 2 those with
 * getSubscribed() true. Each page shows a progress bar when showProgress was true at construction,
 * and a placeholder text when its list is empty.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.UserAccount;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EbookPagerAdapter extends PagerAdapter {

  /**
   * context and the other view fields below are overwritten by each instantiateItem call, so once
   * several pages exist they describe only the last one built.
   */
  Context context;
  private SharedPreferences prefs = null;
  private List ebooks;
  private RecyclerView recyclerView;
  private EbookAdapter ebookAdapter;
  private View progressBar;
  private Boolean showProgress;

  public EbookPagerAdapter(Boolean showProgress) {
    this.showProgress = showProgress;
  }

  @Override
  public int getCount() {
    // Matches the three cases of the switch in instantiateItem.
    return 3;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(View container, int position) {
    LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    context = container.getContext();
    // A fresh list per call, so each page's EbookAdapter gets its own list rather than one shared
    // across pages.
    ebooks = new ArrayList();
    List<UserAccount> allEbooks = new ArrayList<UserAccount>();
    List<UserAccount> appEbooks = new ArrayList<UserAccount>();
    appEbooks = DatabaseHelper.getInstance(context).getUserEbooks();
    allEbooks.addAll(appEbooks);
    appEbooks.clear();
    recyclerView = null;
    // Stored rows come only from the catalogue's <cc app-name="ChefChili"> element (EbookListTask),
    // and no column holds an app name, so every row belongs to this app.
    for (UserAccount ebook: allEbooks) {
      appEbooks.add(ebook);
    }

    switch (position) {
      case 0:
        for (UserAccount ebook: appEbooks) {
          // A subscribed Lite or Pro entry also appears on page 2, since that page is filtered
          // independently.
          if (ebook.getLocale().equalsIgnoreCase("Lite")) {
            ebooks.add(ebook);
          }
        }
        break;
      case 1:
        for (UserAccount ebook: appEbooks) {
          if (ebook.getLocale().equalsIgnoreCase("Pro")) {
            ebooks.add(ebook);
          }
        }
        break;
      case 2:
        for (UserAccount ebook: appEbooks) {
          if (ebook.getSubscribed()) {
            ebooks.add(ebook);

          }
        }
        break;
    }

    View v = inflater.inflate(R.layout.ebooks_cardsview_fragment_layout, null);
    ((ViewPager) container).addView(v, position);
    prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);

    recyclerView = (RecyclerView) v.findViewById(R.id.carddemo_list_gplaycard_cab);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager llm = new LinearLayoutManager(context);
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(llm);

    progressBar = v.findViewById(R.id.progress_bar);
    // dbPath from the preferences read just above is handed to the adapter.
    ebookAdapter = new EbookAdapter(ebooks, context, prefs.getString("dbPath", ""));
    recyclerView.setAdapter(ebookAdapter);

    // When showProgress is false the bar is INVISIBLE, still taking space; this adapter never
    // changes it afterwards.
    if (showProgress) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.INVISIBLE);
    }
    if (ebooks.size() == 0) {
      v.findViewById(R.id.textview).setVisibility(View.VISIBLE);
    }else{
      v.findViewById(R.id.textview).setVisibility(View.GONE);
    }
    return v;
  }

  /**
   * Removes the page view returned by instantiateItem, which isViewFromObject also uses as the
   * page's key object.
   */
  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
  }

  /**
   * Null means the pager keeps no adapter state across saves; pages are rebuilt from the database.
   */
  @Override
  public Parcelable saveState() {
    return null;
  }
}
