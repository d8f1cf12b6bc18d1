/*
 * Feeds the letter index column with one row per String in letters, in list order. getView
 * inflates a row only when it gets no recycled view, and it stores the row's TextView as the view
 * tag so later binds skip findViewById.
 */
package com.ma.chefchilli.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;

import java.util.List;

class AlphabetAdapter extends BaseAdapter {

  private List letters;

  private LayoutInflater inflater;

  List values;
  ListView valueListView;

  public AlphabetAdapter(Context context, List valueList, ListView valueListView,
      List alphabets) {

    this.letters = alphabets;
    this.inflater = LayoutInflater.from(context);
    this.values = valueList;
    this.valueListView = valueListView;
  }

  public int getCount() {
    return letters.size();
  }

  public Object getItem(int position) {
    return letters.get(position);
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    TextView text;

    if (convertView == null) {
      // Passing parent with attachToRoot false applies the parent's layout params without adding
      // the row, because the ListView adds the row itself.
      convertView = inflater.inflate(R.layout.one_item_alphabet, parent, false);

      text = (TextView) convertView.findViewById(R.id.alphabet_text_view);

      convertView.setTag(text);

    } else {
      text = (TextView) convertView.getTag();
    }

    // letters must hold Strings, since any other element type fails this cast.
    String letter = (String) letters.get(position);

    text.setText(letter);

    return convertView;
  }
}
