/*
 * Sends one recipe Contribution to the crowdsourcing service on a background thread and reports
 * the outcome on the main thread. doInBackground builds an XML document from the recipe,
 * form-encodes it into a POST body and keeps the raw reply in response. onPostExecute then decides
 * the outcome from that field rather than from the returned result, which is always null.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.Contribution;

class CrowdsourceTask extends AsyncTask<Void, Void, String> {
	StringBuilder xmlBuilder = new StringBuilder();
	private String postData;
	private String response;
	protected Context context;
	private Contribution recipe;

	@SuppressWarnings("unused")
	public CrowdsourceTask() {
	}

	public CrowdsourceTask(Context context, Contribution recipe) {
		this.context = context;
		this.recipe = recipe;
	}

	@Override
	protected void onPreExecute() {

	}

	/**
	 * Ingredients are added only when they are not blank, while every other field is always
	 * written inside CDATA sections. The user id and the whole XML string are both URI-encoded
	 * before they are joined into the form body.
	 */
	protected String sendContribution(Void... params) {
		NetworkClient networkClient = new NetworkClient();
		xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?> <crowdsourcing>");
		xmlBuilder.append("<data><key>recipe_name</key><value><![CDATA["
				+ recipe.getRecipeName() + "]]></value></data>");
		if (recipe.getIngredients() != null
				&& !recipe.getIngredients().trim()
						.equalsIgnoreCase("")) {
			xmlBuilder.append("	<data><key>ingredients</key><value><![CDATA["
					+ recipe.getIngredients() + "]]></value></data> ");
		}
		xmlBuilder
				.append("<data><key>user_name</key><value><![CDATA["
						+ recipe.getUserName()
						+ "]]></value></data><data><key>user_id</key><value><![CDATA["
						+ recipe.getUserId()
						+ "]]></value></data><data><key>recipe_image_name</key><value><![CDATA["
						+ recipe.getRecipeImageName()
						+ "]]></value></data><data><key>servings</key><value><![CDATA["
						+ recipe.getServings()
						+ "]]></value></data><data><key>cook_time</key><value><![CDATA["
						+ recipe.getCookingTime()
						+ "]]></value></data><data><key>preparation</key><value><![CDATA["
						+ recipe.getPreparationSteps().toString()
						+ "]]></value></data>");
		xmlBuilder.append("</crowdsourcing>");
		postData = "format=xml&token=YOUR_API_TOKEN&action=newcrowdsourcing&email="
				+ Uri.encode(recipe.getUserId())
				+ "&app_id=YOUR_APP_ID&xmlstring="
				+ Uri.encode(xmlBuilder.toString());
		// A failed request leaves response null, and showResult treats that as a failure.
		try {
			response = networkClient.post("http://api.example/cs/1.0/", postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Success means the reply contains the "CrowdSourcing":1 marker. On success a stored
	 * contribution is deleted from the local database with no toast, and on failure it is left
	 * silently; a contribution that is not stored gets a success or error toast.
	 */
	protected void showResult(String result) {
		if (response != null && !response.equalsIgnoreCase("")
				&& response.contains("\"CrowdSourcing\":1")) {
			if (!recipe.getStored()) {
				Toast.makeText(context,
						R.string.your_contribution_has_been_made_successfully,
						Toast.LENGTH_LONG).show();
			}
			if (recipe.getStored()) {
				DatabaseHelper
						.getInstance(context)
						.deleteContribution(
								recipe.getId());
			}
		} else if (!recipe.getStored()) {
			Toast.makeText(context, R.string.net_error_msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendContribution(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
