/*
 * Asks the ebook server for a URL for one category, then either downloads a single ebook or
 * refreshes the stored ebook catalogue. The category chooses the path:
 * "ebooks-<defaultFileType>-xml" and "ebooks-xml" mean the URL points to an XML catalogue, and any
 * other value means it points to an ebook file. doInBackground stores the URL and, for a
 * catalogue, parses and saves the books. onPostExecute then reads ebookUrl to start a download and
 * reports through the DownloadCallback that the context provides.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.UserAccount;
import com.ma.chefchilli.utils.AppUtils;

class EbookListTask extends AsyncTask<Void, Void, String> {
	/**
	 * Stays empty unless the server answers with status 1; an empty value tells onFetchComplete
	 * that there is nothing to download.
	 */
	private String ebookUrl = new String();
	private String response;
	private String category;
	private String title;
	private String updateToVersion;
	private int ebookId;
	protected Context context;
	private SharedPreferences prefs;
	private DownloadCallback callback;
	/**
	 * Collects one UserAccount for each book element in the catalogue.
	 */
	private List ebooks;
	@SuppressWarnings("unused")
	public EbookListTask() {
	}

	@SuppressWarnings("unused")
	public EbookListTask(Context context, String category, String title, int ebookId, String updateToVersion) {
		this.context = context;
		this.category = category;
		this.title = title;
		this.updateToVersion = updateToVersion;
		this.ebookId = ebookId;
		this.prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		// The context must implement DownloadCallback, or this cast throws ClassCastException.
		this.callback = (DownloadCallback) context;
		ebooks = new ArrayList();
	}

	@Override
	protected void onPreExecute() {
		// A single-ebook request reports loading as true, and the two catalogue categories report
		// it as false.
		if(!category.equalsIgnoreCase("ebooks-"+AppUtils.defaultFileType+"-xml") && !category.equalsIgnoreCase("ebooks-xml")) {
			callback.onLoadingStateChanged(true);
		} else {
			callback.onLoadingStateChanged(false);
		}
	}

	protected void onFetchComplete(String result) {
		// Without a URL from the server (a refusal or a failed request) there is nothing to download:
		// DownloadManager rejects an empty URL with an exception on the main thread.
		if(!(category.equalsIgnoreCase("ebooks-"+AppUtils.defaultFileType+"-xml") || category.equalsIgnoreCase("ebooks-xml")) && !ebookUrl.equals("") && AppUtils.isNetworkConnected(context, true, null)) {
			// Ebooks.appContext is pointed at this task's context before the download starts.
			Ebooks.appContext = context;
			DownloadFiles downloadFiles = new DownloadFiles(context);
			DownloadRequest request = new DownloadRequest(
					0,
					ebookUrl,
					category,
					title,
					updateToVersion,
					prefs.getString("dbPath", ""),
					ebookId, true);
			// dbPath falls back to an empty string when the preference is unset.
			downloadFiles.startDownload(request);
		}
		// The callback receives true after any download-category request, even when no download
		// was started because the URL was empty or the network was down, and false after a
		// catalogue refresh.
		if(!(category.equalsIgnoreCase("ebooks-"+AppUtils.defaultFileType+"-xml") || category.equalsIgnoreCase("ebooks-xml"))) {
			callback.onDownloadFinished(true);
		} else {
			callback.onDownloadFinished(false);
		}
	}
	
	/**
	 * True when some attribute named app-name, compared without case, has a value equal to name,
	 * also compared without case.
	 */
	private Boolean matchesAppName(String name, NamedNodeMap attrs) {
		Boolean result = false;
		int length = attrs.getLength();
		
		for(int i=0; i<length; i++) {
            if(attrs.item(i).getNodeName().equalsIgnoreCase("app-name")
            		&& attrs.item(i).getNodeValue().equalsIgnoreCase(name)) {
            	result=true;
            	break;
            }
        }
		
		return result;
	}
	
	/**
	 * Returns the children of the first node named childName whose app-name attribute matches
	 * appName, or null when no node matches.
	 */
	private NodeList findChildNodesByApp(String childName, String appName, NodeList nodeList) {
		NodeList result = null;
		int length = nodeList.getLength();
		
		for(int i=0; i<length; i++) {
			if(nodeList.item(i).getNodeName().equalsIgnoreCase(childName) && matchesAppName(appName, nodeList.item(i).getAttributes())) {
				result = nodeList.item(i).getChildNodes();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the children of the first node named childName, or null when there is none.
	 */
	private NodeList findChildNodes(String childName, NodeList nodeList) {
		NodeList result = null;
		int length = nodeList.getLength();
		
		for(int i=0; i<length; i++) {
			if(nodeList.item(i).getNodeName().equalsIgnoreCase(childName)) {
				result = nodeList.item(i).getChildNodes();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Works in two stages: a form POST for the category returns JSON, and the URL is kept only
	 * when its status is "1". If the request fails, response stays null, building the JSONObject
	 * throws, and the outer catch ends the task with ebookUrl still empty.
	 */
	protected String fetchEbooks(Void... params) {
		NetworkClient networkClient = new NetworkClient();
		try {
			response = networkClient.postWithCategory("http://ebooks.example/ebookdownload",
					"token=YOUR_EBOOK_TOKEN", category);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject();
		try {
			json = new JSONObject(response);
			if (json.get("status").toString().equalsIgnoreCase("1")) {
				ebookUrl = json.get("URL").toString();
				
				// For a catalogue category the URL is fetched as text and parsed as DOM. The path
				// runs through the document's first ebookdata element, then its first cc element
				// whose app-name is ChefChili, then every book element inside that; a missing step
				// gives null and throws into the catch below.
				if(category.equalsIgnoreCase("ebooks-"+AppUtils.defaultFileType+"-xml") || category.equalsIgnoreCase("ebooks-xml")) {
					try {
						String ebookXml = NetworkClient.fetchText(ebookUrl);
						InputStream is = new ByteArrayInputStream(ebookXml.getBytes());
				        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				        DocumentBuilder db = dbf.newDocumentBuilder();
				        Document doc = db.parse(is);
				        NodeList rootNodeList;
				        
				        rootNodeList = doc.getChildNodes();
				        
				        final NodeList ebookdataNodeList = findChildNodes("ebookdata", rootNodeList);
				        final NodeList ccEbookNodeList = findChildNodesByApp("cc", "ChefChili", ebookdataNodeList);
				        
						int length = ccEbookNodeList.getLength();
						UserAccount ebook = null;
						// Each recognised attribute of a book is copied into a UserAccount field
						// and any other attribute is ignored; a book is still added when some of
						// these attributes are missing.
						for(int i=0; i<length; i++) {
							if(ccEbookNodeList.item(i).getNodeName().equalsIgnoreCase("book")) {
								int attrLength = ccEbookNodeList.item(i).getAttributes().getLength();
								ebook = new UserAccount();
								for(int j=0; j<attrLength; j++) {
									if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("book-name")) {
										ebook.setEmail(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("category")) {
										ebook.setName(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("description")) {
										ebook.setPhone(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("file-name")) {
										ebook.setAddress(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
										// The book id is the part of the file name between the last "_" and the following "."
										String bookId = ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue();
										// For a file name such as "curries_42.pdf" this gives
										// "42.pdf" and then "42"; a name with no dot after its
										// last underscore makes the next line throw, and the catch
										// below drops the whole list.
										bookId = bookId.substring(bookId.lastIndexOf("_")+1);
										bookId = bookId.substring(0, bookId.indexOf("."));
										ebook.setToken(bookId);
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("format")) {
										ebook.setCountry(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("from-date")) {
										ebook.setCity(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("sub-category")) {
										ebook.setZip(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("thumbnail")) {
										ebook.setAvatar(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("tier")) {
										ebook.setBio(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("to-date")) {
										ebook.setPlan(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									} else if(ccEbookNodeList.item(i).getAttributes().item(j).getNodeName().equalsIgnoreCase("type")) {
										ebook.setLocale(ccEbookNodeList.item(i).getAttributes().item(j).getNodeValue());
									}
								}
								ebooks.add(ebook);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A list that failed to parse replaces nothing: the stored one stays.
						return null;
					}
					// Only a catalogue that parsed completely gets here, so the stored list is
					// replaced as a whole, and the callback then receives that same list instance.
					DatabaseHelper.getInstance(context).replaceEbooks(ebooks);
					callback.onEbookListReady(ebooks);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchEbooks(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onFetchComplete(result);
	}
}
