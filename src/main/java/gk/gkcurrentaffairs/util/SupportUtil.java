/*
 * Static helpers that an Android app's screens share. Content fetches go out through the app's
 * ConfigManager callbacks or through Rx endpoints. Their JSON is parsed with Gson, stored through
 * DbHelper.callDBFunction, and then reported through the nested callback interfaces at the end of
 * the class. Navigation helpers map a category type to an activity class with getCatClass and fill
 * intents from CategoryProperty copies. The rest covers views, ads, images, sharing, parsing and
 * signing-certificate hashes. The only mutable shared state is the static progress dialog:
 * showDialog creates it only while the field is null, and hideDialog dismisses it and clears the
 * field.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.adssdk.AdsSDK;
import com.adssdk.NativeUnifiedAdsFullViewHolder;
import com.adssdk.NativeUnifiedAdsViewHolder;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.login.util.LoginUtil;
import com.login.util.PopupProgress;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQClassUtil;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.PdfBooksActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.activity.books.BooksActivity;
import gk.gkcurrentaffairs.activity.dictionary.DictWordServer;
import gk.gkcurrentaffairs.activity.dictionary.DictioneryActivity;
import gk.gkcurrentaffairs.activity.dictionary.GlosbeTranslaterData;
import gk.gkcurrentaffairs.activity.pronunciation.PronunciationActivity;
import gk.gkcurrentaffairs.activity.slider.QuotesDayActivity;
import gk.gkcurrentaffairs.activity.slider.TipsDayActivity;
import gk.gkcurrentaffairs.activity.slider.WordDayActivity;
import gk.gkcurrentaffairs.activity.spellchecker.SpellCheckerActivity;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.activity.wordofday.GrammerDescripitionActivity;
import gk.gkcurrentaffairs.activity.wordofday.WordPowerActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.StatusBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.network.tasks.FetchTopLatestDataAsyncTask;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so nothing here needs an instance; the only per-process state is the
 * dialog field.
 */
public class SupportUtil {

	/**
	 * Package ids compared with the running app's package name by isHindi, isEnglish,
	 * isEnglishVocabTypeApps, isRRB and isSSCExam, which lets one code base behave differently per
	 * installed flavour.
	 */
	private static final String APPLICATION_ID_HINDI_GK = "gk.india.hindi";
	private static final String APPLICATION_ID_ENGLISH_VOCAB = "englishvocabulary.dailyeditorial";
	private static final String APPLICATION_ID_ENGLISH_GK = "gk.currentaffairs.india";
	private static final String APPLICATION_ID_RRB = "rrb.railwayexam";
	private static final String APPLICATION_ID_SSC = "ssc.cgl.chsl.mts";

	/**
	 * Book-type labels indexed by the tile position in openCategory when the target screen is
	 * ClassesActivity, so that position must be 0 or 1 or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] NCERT_TYPE = {"NCERT Books","NCERT Solution English"};
	/**
	 * The single progress dialog shared by showDialog and hideDialog; while it is non-null,
	 * showDialog does nothing.
	 */
	private static AlertDialog dialog;

	/**
	 * Opens the system input-method picker so the user can switch keyboards; it shows nothing
	 * itself.
	 */
	public static void changeKeyBoard(Context context) {
		InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imeManager.showInputMethodPicker();
	}

	public static void customToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches one article by server id with a GET to the "gk_main_host" config key. On success it
	 * stores the article through DbHelper.insertArticle with the given catId and isPdf, and then
	 * reports the parsed bean. A failed request, an empty body, a null parse result or malformed
	 * JSON all report (false, null). A null listener is tolerated on every path.
	 */
	public static void downloadArticle(String id, final onArticleResponse onCustomResponse, final int catId, final boolean isPdf) {
		Map<String, String> postParms = new HashMap<>(1);
		postParms.put("id", id);
		AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-by-id", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						final ServerBean serverBean = ConfigManager.getGson().fromJson(response, ServerBean.class);
						if (serverBean != null) {
							// insertArticle takes a list, so the single parsed bean is wrapped in
							// a one-element list.
							final List<ServerBean> serverBeen = new ArrayList<>(1);
							serverBeen.add(serverBean);
							final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
							// The success callback is issued inside the database callable after
							// the insert, so a listener that reads the article from the database
							// runs only after the row was written.
							dbHelper.callDBFunction(new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									dbHelper.insertArticle(serverBeen,catId, isPdf,false);
									if (onCustomResponse != null) {
										onCustomResponse.onCustomResponse(true, serverBean);
									}
									return null;
								}
							});
						} else if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
					} catch (JsonSyntaxException e) {
						if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
						e.printStackTrace();
					}
				} else {
					if (onCustomResponse != null) {
						onCustomResponse.onCustomResponse(false, null);
					}
				}
			}
		});
	}

	/**
	 * The host key itself picks the server flag: "gk_main_host" in any letter case marks server
	 * one, and any other key does not. Both values are handed to the app's MCQ test handler along
	 * with the test id and query.
	 */
	public static void downloadNormalMcqQue20(String config_url, int test_id, String query, MCQTest.DownloadWithQuery downloadWithQuery) {
		boolean isServerOne = config_url.equalsIgnoreCase("gk_main_host");
		AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(config_url, isServerOne, test_id, query, downloadWithQuery);
	}

	/**
	 * Tries the store app's market scheme first. If no activity handles it, startActivity throws
	 * ActivityNotFoundException and the same listing is opened as a web link instead.
	 */
	public static void downloadPdfReader(Context context) {
		Uri uri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// The flags keep the store screen out of this app's back stack and let it open as its own
		// document task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")));
		}
	}

	/**
	 * Requests articles for several ids at once. Arrays.toString turns {"12","15"} into "[12,
	 * 15]", which is the form passed to the endpoint. The request runs on the io scheduler and
	 * results arrive on the main thread. A non-empty list is handed with catId and the listener to
	 * FetchTopLatestDataAsyncTask, which does the reporting. An empty list or an error reports
	 * false with the endpoint name. The listener must not be null, because no branch checks it.
	 */
	public static void fetchArticleForId(String[] ids, final OnCustomResponse2 onCustomResponse, final int catId) {
		AppApplication.getInstance().getBaseClientObject().getArticleForIds(Arrays.toString(ids)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommonModel>>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				Logger.e("ContentValues", "onError Called");
				onCustomResponse.onCustomResponse(false, "getArticleForIds");
			}

			@Override
			public void onNext(List<CommonModel> commonModels) {
				if (commonModels.size() > 0) {
					new FetchTopLatestDataAsyncTask(commonModels, catId, onCustomResponse).execute();
				} else {
					onCustomResponse.onCustomResponse(false, "getArticleForIds");
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	/**
	 * Fetches book PDF entries for a server id, sending both values as strings under "id" and
	 * "max_content_id". A non-empty list is stored with insertpdfBooks. Empty, null, malformed or
	 * failed responses report (false, null).
	 */
	public static void fetchBooksPdfName(final int server_id,final int  maxContentId, final OnCustomResponseNet onCustomResponse) {
		Map<String, String> postParms = new HashMap<>(2);
		postParms.put("id", ""+server_id);
		postParms.put("max_content_id", ""+ maxContentId);
		AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncrt-content", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						// The anonymous TypeToken subclass keeps the generic List<SubjectModel>
						// type at run time, which Gson needs to build a typed list instead of raw
						// maps.
						Type listTypes = new TypeToken<List<SubjectModel>>() {
						}.getType();
						final List<SubjectModel> subjectModels = ConfigManager.getGson().fromJson(response, listTypes);
						if (subjectModels != null && subjectModels.size() > 0) {
							final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
							dbHelper.callDBFunction(new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									dbHelper.insertpdfBooks(subjectModels, server_id);
									return null;
								}
							});
							// Success is reported right after the insert is handed to
							// callDBFunction, not from inside the callable, so whether the rows
							// are readable yet depends on how callDBFunction runs it. The listener
							// is not null-checked on this path.
							onCustomResponse.onCustomResponse(true, "");
						} else if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
					} catch (JsonSyntaxException e) {
						if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
						e.printStackTrace();
					}

				} else {
					if (onCustomResponse != null) {
						onCustomResponse.onCustomResponse(false, null);
					}
				}
			}
		});
	}

	/**
	 * catId is both the category id for the request and the catId given to
	 * FetchTopLatestDataAsyncTask. Empty results and errors both report false, with the endpoint
	 * name as the message.
	 */
	public static void fetchLatestData(final int catId, int max_id, final OnCustomResponse2 onCustomResponse) {
		// The network call runs on the io scheduler and the callbacks run on the main thread.
		AppApplication.getInstance().getBaseClientObject().getNextContentCatId(catId, max_id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommonModel>>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				onCustomResponse.onCustomResponse(false, "getNextContentCatId");
			}

			@Override
			public void onNext(List<CommonModel> commonModels) {
				if (commonModels.size() > 0) {
					new FetchTopLatestDataAsyncTask(commonModels, catId, onCustomResponse).execute();
				} else {
					onCustomResponse.onCustomResponse(false, "getNextContentCatId");
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	/**
	 * Works like fetchBooksPdfName, but it calls the sub-category titles endpoint with only the
	 * "id" parameter and stores the list through insertArticleNcert under server_id. It reports ""
	 * on success and null on every failure.
	 */
	public static void fetchSubjectTitle(final int server_id,final  OnCustomResponseNet onCustomResponse, Context context) {
		Map<String, String> postParms = new HashMap<>(1);
		postParms.put("id", ""+server_id);
		AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-sub-cats-titles-with-ids", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						Type listTypes = new TypeToken<List<SubjectModel>>() {
						}.getType();
						final List<SubjectModel> subjectModels = ConfigManager.getGson().fromJson(response, listTypes);
						if (subjectModels != null && subjectModels.size() > 0) {
							final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
							dbHelper.callDBFunction(new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									dbHelper.insertArticleNcert(subjectModels, server_id);
									return null;
								}
							});
							// As in fetchBooksPdfName, true is reported after the insert is handed
							// to callDBFunction rather than after it finishes, and the listener
							// must not be null here.
							onCustomResponse.onCustomResponse(true, "");
						} else if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
					} catch (JsonSyntaxException e) {
						if (onCustomResponse != null) {
							onCustomResponse.onCustomResponse(false, null);
						}
						e.printStackTrace();
					}

				} else {
					if (onCustomResponse != null) {
						onCustomResponse.onCustomResponse(false, null);
					}
				}
			}
		});
	}

	/**
	 * Chooses between two endpoints. For catId 10, which isWordPower matches, the query string is
	 * sent with the category and max id. For any other catId the query is ignored. Both variants
	 * feed the same observer, which reports failures with the endpoint name "getNextContentCatId".
	 */
	public static void fetchTopLatestData(final int catId, int max_id, final OnCustomResponse2 onCustomResponse, String query) {
		(isWordPower(catId)
				? AppApplication.getInstance().getBaseClientObject().getLatestDataByCatIdAndString(catId, max_id, query)
				: AppApplication.getInstance().getBaseClientObject().getLatestDataByCatId(catId, max_id))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommonModel>>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				onCustomResponse.onCustomResponse(false, "getNextContentCatId");
			}

			@Override
			public void onNext(List<CommonModel> commonModels) {
				if (commonModels.size() > 0) {
					new FetchTopLatestDataAsyncTask(commonModels, catId, onCustomResponse).execute();
				} else {
					onCustomResponse.onCustomResponse(false, "getNextContentCatId");
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	/**
	 * On API 24 and above the mode-taking overload is used with legacy mode, which separates block
	 * elements the way the older single-argument call did. Older devices use that older call
	 * directly.
	 */
	public static Spanned fromHtml(String html) {
		Spanned result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(html);
		}
		return result;
	}

	/**
	 * Sends a category event named "Main category" with a parameter map through the app's
	 * analytics wrapper.
	 */
	public static void generateGASub(String pageName, String subPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Main category", pageName);
		params.put("Main category", subPage);
		AppApplication.getInstance().getAppAnalytics().setCategoryEvent("Main category", params);

	}

	/**
	 * Builds a shareable link whose article parameter is "catId,articleId,flag", where the flag is
	 * the inverse of locked. For example, catId 5, articleId 42 and locked false give
	 * "?article=5,42,1" after the base address.
	 */
	public static String getArticleUri(int catId, int articleId, boolean locked) {
		int isLocked = !locked ? 1 : 0;
		String text_uri = "https://www.edu-portal.example/gkcurrentaffairs";
		text_uri += "?article=" + catId + "," + articleId + "," + isLocked;
		return text_uri;
	}

	/**
	 * Maps a category type constant to the activity that shows it. Grid and list types both open
	 * CategoryListActivity. The three mock types ask MCQClassUtil for a screen by a fixed design
	 * code. An unknown type returns null, so every caller must check for null before building an
	 * Intent.
	 */
	public static Class getCatClass(int catType) {
		Class nextScreen = null;
		switch (catType) {
			case Constants.CATEGORY_TYPE_ARTICLE:
				nextScreen = CategoryActivity.class;
				break;
			case Constants.CATEGORY_TYPE_NEWS:
				nextScreen = NewsPaperActivity.class;
				break;
			case Constants.CATEGORY_TYPE_PDF:
				nextScreen = PDFListActivity.class;
				break;
			case Constants.CATEGORY_TYPE_CATEGORY_GRID:
				nextScreen = CategoryListActivity.class;
				break;
			case Constants.CATEGORY_TYPE_CATEGORY_LIST:
				nextScreen = CategoryListActivity.class;
				break;
			case Constants.CATEGORY_TYPE_IMPORTANT_UPDATES:
				nextScreen = ImpCategoryActivity.class;
				break;
			case Constants.CATEGORY_TYPE_MOCK_HEADER:
				nextScreen = MCQClassUtil.getScreenDesign(1009);
				break;
			case Constants.CATEGORY_TYPE_CALENDER:
				nextScreen = CalenderActivity.class;
				break;
			case Constants.CATEGORY_TYPE_ARTICLE_HEADER:
				nextScreen = CategoryHeaderActivity.class;
				break;
			case Constants.CATEGORY_TYPE_SUB_CATEGORY:
				nextScreen = SubCatActivity.class;
				break;
			case Constants.CATEGORY_TYPE_MOCK_ARTICLE:
				nextScreen = NotesMCQActivity.class;
				break;
			case Constants.CATEGORY_TYPE_WORD_OF_DAY:
				nextScreen = WordDayActivity.class;
				break;
			case Constants.CATEGORY_TYPE_TIPS_OF_DAY:
				nextScreen = TipsDayActivity.class;
				break;
			case Constants.CATEGORY_TYPE_QUOTES:
				nextScreen = QuotesDayActivity.class;
				break;
			case Constants.CATEGORY_TYPE_WORD_POWER:
				nextScreen = WordPowerActivity.class;
				break;
			case Constants.CATEGORY_TYPE_TOOL_PRONUNCIATION:
				nextScreen = PronunciationActivity.class;
				break;
			case Constants.CATEGORY_TYPE_TOOL_SPELL_CHECKER:
				nextScreen = SpellCheckerActivity.class;
				break;
			case Constants.CATEGORY_TYPE_WEB_URL_IN_APP:
				nextScreen = BrowserActivity.class;
				break;
			case Constants.CATEGORY_TYPE_TOOL_DICTIONARY:
				nextScreen = DictioneryActivity.class;
				break;
			case Constants.CATEGORY_TYPE_PDF_BOOKS_LIST:
				nextScreen = PdfBooksActivity.class;
				break;
			case Constants.CATEGORY_TYPE_MOCK_ARTICLE_PDF:
				nextScreen = NotesMcqPdfActivity.class;
				break;
			case Constants.CATEGORY_TYPE_MOCK:
				nextScreen = MCQClassUtil.getScreenDesign(7);
				break;
			case Constants.CATEGORY_TYPE_MOCK_ENGLISH_VOCUB:
				nextScreen = MCQClassUtil.getScreenDesign(191);
				break;
			case Constants.CATEGORY_TYPE_MOCK_ARTICLE_ONLY:
				nextScreen = NotesMcqOnlyActivity.class;
				break;
			case Constants.CATEGORY_TYPE_NCERT_CLASS:
				nextScreen = ClassesActivity.class;
				break;
		}
		return nextScreen;
	}

	/**
	 * Builds a bare property that carries only the category id, a query and the see-answer flag,
	 * which is all the mock-test path in nextActivity needs.
	 */
	public static CategoryProperty getCatProperty(int catId, String query, boolean seeAnswer) {
		CategoryProperty property = new CategoryProperty();
		property.setCatId(catId);
		property.setQuery(query);
		property.setSeeAnswer(seeAnswer);
		return property;
	}

	/**
	 * Returns a clone so that callers can change the result without touching the shared list entry
	 * it came from.
	 */
	public static CategoryProperty getCatProperty(CategoryProperty categoryProperty) {
		return categoryProperty.getClone();
	}

	/**
	 * Clones the template and attaches the subject, leaving the template unchanged.
	 */
	private static CategoryProperty getCatProperty(CategoryProperty tempCatProperty, SubjectModel subjectModel) {
		CategoryProperty property = tempCatProperty.getClone();
		property.setSubjectModel(subjectModel);
		return property;
	}

	/**
	 * Fixes the host to "gk_main_host", marks the entry as a sub-category and turns see-answer
	 * off. Only the title, id, image, position and type vary.
	 */
	public static CategoryProperty getCatProperty(String title, int catId, String imageUrl, int position, int type) {
		return getProperty(title, catId, imageUrl, position, true, "gk_main_host", false, type);
	}

	/**
	 * Always returns CategoryActivity whatever the context. openSubCategory compares against this
	 * result to decide whether to set the date flag.
	 */
	public static Class getCategoryActivityClass(Context context) {
		return CategoryActivity.class;
	}

	/**
	 * Falls back to Color.GRAY when the context is null, so callers working from detached views
	 * still get a usable colour.
	 */
	public static int getColor(int resId, Context context) {
		if (context != null)
			return ContextCompat.getColor(context, resId);
		else
			return Color.GRAY;
	}

	/**
	 * Throws NumberFormatException for anything that is not a plain integer, so the date strings
	 * handed to getMockHomeBean must be digits only.
	 */
	private static int getDateInteger(String date) {
		return Integer.parseInt(date);
	}

	/**
	 * Lists every day from the second argument back to the first, newest first, in "yyyy-MMM-dd"
	 * form with US month names. For day D as the first argument and day D+2 as the second, it
	 * returns D+2, D+1 and D. When the first date is later than the second the list is empty. A
	 * parse failure on either string is printed and an empty list is returned.
	 */
	public static List<String> getDates(String dateString1, String dateString2) {
		ArrayList<String> dates = new ArrayList<>();

		DateFormat formatter;

		formatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);

		try {
			Date date1 = formatter.parse(dateString2);
			Date date2 = formatter.parse(dateString1);

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(date1);

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(date2);

			// The test is not-before rather than after, so the end day itself is included.
			while (!cal1.before(cal2)) {
				dates.add(formatter.format(cal1.getTime()));
				cal1.add(Calendar.DATE, -1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dates;
	}

	/**
	 * Returns the platform's per-device Settings.Secure.ANDROID_ID read through the application's
	 * content resolver.
	 */
	public static String getDeviceId() {
		return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * On Lollipop and above the themed overload is called with a null theme. The one-argument form
	 * is kept for older API levels.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, @DrawableRes int id) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.LOLLIPOP) {
			return context.getResources().getDrawable(id, null);
		} else {
			return context.getResources().getDrawable(id);
		}
	}

	/**
	 * Same as the five-argument getCatProperty, but the type is fixed to CATEGORY_TYPE_MOCK so the
	 * tile opens the mock-test screen.
	 */
	public static CategoryProperty getExamTargetCatProperty(String title, int catId, String imageUrl, int position) {
		return getProperty(title, catId, imageUrl, position, true, "gk_main_host", false, Constants.CATEGORY_TYPE_MOCK);
	}

	/**
	 * Loads extra home-page data for the language chosen in settings, sending "english" or "hindi"
	 * as the application id. When the body parses, it may enable an extra home section and it
	 * stores the important-update ids. Whatever the outcome, it then recounts unread important
	 * updates for HomeActivity and passes the parsed bean, or null on failure, to the listener.
	 */
	public static void getHomeData(Activity activity, final OnHomePageExtraData onHomePageExtraData) {
		Map<String, String> postParms = new HashMap<>(1);
		postParms.put("application_id", SettingPreference.isLanguageEnglish(activity) ? "english" : "hindi");
		AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-home-page-extra-data", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {

				HomePageExtraData homePageExtraData = null;
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						homePageExtraData = ConfigManager.getGson().fromJson(response, HomePageExtraData.class);

						if (homePageExtraData != null) {
							// The section is switched on only when its block is present, its
							// isEnable value is 1 and a HomeActivity instance is alive to receive
							// the title.
							if (homePageExtraData.getOliveBoardData() != null && homePageExtraData.getOliveBoardData().getIsEnable() == 1 && HomeActivity.getInstance() != null) {
								HomeActivity.getInstance().handleOliveBoardSettings(true, homePageExtraData.getOliveBoardData().getTitle());
							}
							
							// Ids are saved as the text of a list, so ids 3 and 8 are stored as
							// "[3, 8]" in AppPreferences.
							List<Integer> imoIds = new ArrayList<>(homePageExtraData.getImpCatBeans().size());
							for (ImpCatBean catBean : homePageExtraData.getImpCatBeans()) {
								imoIds.add(catBean.getId());
							}
							AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(imoIds.toArray()));
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}

				}

				// Runs even after a failed request, so the badge count is refreshed from ids
				// already stored in the database.
				getImpCountFromDB();
				onHomePageExtraData.onHomePageExtraData(homePageExtraData);
			}
		});
	}

	/**
	 * Fetches the important-update ids for this app, identified by its package name. It stores
	 * them only when the list is non-empty, so an empty or failed response leaves the previously
	 * saved ids in place. It always finishes by counting unread items from the database for the
	 * listener.
	 */
	public static void getImpCount(final OnImpCount onImpCount) {
		Map<String, String> postParms = new HashMap<>(1);
		postParms.put("id", AppApplication.getInstance().getPackageName());
		AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-important-update-ids", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						Type listTypes = new TypeToken<List<ImpCatBean>>() {
						}.getType();
						List<ImpCatBean> impCatBeen = ConfigManager.getGson().fromJson(response, listTypes);
						if (impCatBeen != null && impCatBeen.size() > 0) {
							List<Integer> imoIds = new ArrayList<>(impCatBeen.size());
							for (ImpCatBean catBean : impCatBeen) {
								imoIds.add(catBean.getId());
							}
							AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(imoIds.toArray()));
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				getImpCountFromDB(onImpCount);
			}
		});
	}

	/**
	 * This overload reports to HomeActivity's current instance rather than to a listener, and to
	 * nobody when there is no live instance.
	 */
	public static void getImpCountFromDB() {
		// The count is read inside callDBFunction, and HomeActivity is looked up only at that
		// moment, so an activity destroyed in between is simply skipped.
		final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
		dbHelper.callDBFunction(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				int count = dbHelper.getImpReadCount();
				if (HomeActivity.getInstance() != null) {
					HomeActivity.getInstance().onImpCount(count);
				}
				return null;
			}
		});
	}

	/**
	 * Like the no-argument overload but reports to the given listener, which must not be null
	 * because it is called unconditionally.
	 */
	public static void getImpCountFromDB(final OnImpCount onImpCount) {
		final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
		dbHelper.callDBFunction(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				int count = dbHelper.getImpReadCount();
				onImpCount.onImpCount(count);
				return null;
			}
		});
	}

	/**
	 * Copies the mock-test settings field by field into the MCQ module's own bean type, because
	 * that module takes MCQMockHomeBean rather than the app's MockHomeBean.
	 */
	public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean mockHomeBean) {
		MCQMockHomeBean MCQMockTestBean = new MCQMockHomeBean();
		MCQMockTestBean.setNegativeMarking(mockHomeBean.getNegativeMarking());
		MCQMockTestBean.setTestMarks(mockHomeBean.getTestMarkes());
		MCQMockTestBean.setSeeAnswer(mockHomeBean.isSeeAnswer());
		MCQMockTestBean.setTestTime(mockHomeBean.getTestTime());
		MCQMockTestBean.setQuestMarks(mockHomeBean.getQuestMarks());
		MCQMockTestBean.setTitle(mockHomeBean.getTitle());
		MCQMockTestBean.setId(mockHomeBean.getId());
		return MCQMockTestBean;
	}

	/**
	 * SSC and RRB package builds open the mock header screen. All other builds, and a null
	 * context, open the plain mock screen.
	 */
	public static Class getMockCategoryActivityClass(Context context) {
		int catType = (context != null && isSSCExamTypeApps(context)) ? Constants.CATEGORY_TYPE_MOCK_HEADER : Constants.CATEGORY_TYPE_MOCK;
		return getCatClass(catType);
	}

	/**
	 * Builds a daily-quiz header with no negative marking, no total marks, no time limit and one
	 * mark per question. The date string is the title, and its integer value is the id.
	 */
	private static MCQMockHomeBean getMockHomeBean(String date, boolean isSeeAnswer) {
		MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
		mcqMockHomeBean.setNegativeMarking(0);
		mcqMockHomeBean.setTestMarks(0);
		mcqMockHomeBean.setSeeAnswer(isSeeAnswer);
		mcqMockHomeBean.setTestTime(0);
		mcqMockHomeBean.setQuestMarks(1);
		mcqMockHomeBean.setTitle(date);
		mcqMockHomeBean.setId(getDateInteger(date));
		return mcqMockHomeBean;
	}

	public static String getMockImageUrl() {
		return "https://edu-portal.example/uploads/crudfiles/";
	}

	/**
	 * Inflates the ad layout and makes it the placeholder's only child. The holder wraps the
	 * placeholder itself rather than the inflated view, so the ad views are found beneath the
	 * placeholder.
	 */
	private static NativeUnifiedAdsViewHolder getNative(RelativeLayout placeHolder,@LayoutRes int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(placeHolder.getContext());
		View view = inflater.inflate(layoutId, null,false);
		placeHolder.removeAllViews();
		placeHolder.addView(view);
		return new NativeUnifiedAdsFullViewHolder(placeHolder);
	}

	/**
	 * Builds a two-state colour list in which the first entry applies to selected items and the
	 * second to unselected ones, read from the day or night check.
	 */
	public static ColorStateList getNavColor(Context context) {
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_selected},
				new int[]{-android.R.attr.state_selected},
		};

		boolean isDay = AppTheme.isDayMode(context);
		int[] colors;
		if (isDay) {
			colors = new int[]{
					ContextCompat.getColor(context, R.color.colorAccent),
					ContextCompat.getColor(context, R.color.view_hide_color)};

		} else {
			colors = new int[]{
					ContextCompat.getColor(context, R.color.colorAccent),
					ContextCompat.getColor(context, R.color.view_hide_color)
			};
		}
		return new ColorStateList(states, colors);
	}

	/**
	 * Leaves any URL containing "http" unchanged. A bare file name becomes an embedded
	 * document-viewer link over the stored PDF base URL. With subjectId 7 and url "a.pdf" the path
	 * is "download-pdf/7/a.pdf". With subjectId 0 or below it is "download-pdf/a.pdf". The base
	 * URL is appended without URL encoding.
	 */
	private static String getPDFWebUrl(Context context, String url, int subjectId) {
		if (!url.contains("http")) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("https://docs.google.com/gview?embedded=true&url=");
			stringBuilder.append(AppPreferences.getBaseUrlPdf(context));

			if (subjectId > 0) {
				stringBuilder.append("download-pdf/");
				stringBuilder.append(subjectId);
				stringBuilder.append("/");
				stringBuilder.append(url);
			} else {
				stringBuilder.append("download-pdf/");
				stringBuilder.append(url);
			}
			url = stringBuilder.toString();
		}
		return url;
	}

	/**
	 * Every property built here starts with image resource id 0 and the web-view flag set, so
	 * images come from imageUrl unless a caller sets a resource later.
	 */
	public static CategoryProperty getProperty(String title, int catId, String imageUrl, int position, boolean isSubCat, String hostName, boolean isSeeAnswer, int type) {
		CategoryProperty property = new CategoryProperty();
		property.setTitle(title);
		property.setPosition(position);
		property.setId(catId);
		property.setImageUrl(imageUrl);
		property.setImageResId(0);
		property.setType(type);
		property.setSubCat(isSubCat);
		property.setWebView(true);
		property.setHost(hostName);
		property.setSeeAnswer(isSeeAnswer);
		return property;
	}

	/**
	 * Builds an SQL selection such as "<cat column>=5 AND <mock test column>=<date>". The date is
	 * inserted without quotes, so it must be numeric text to compare correctly.
	 */
	private static String getQuery(int catId, String date) {
		StringBuilder sb = new StringBuilder();
		sb.append(DbHelper.COLUMN_CAT_ID).append("=").append(catId).append(" AND ").append(DbHelper.COLUMN_MOCK_TEST_ID).append("=").append(date);
		return sb.toString();
	}

	/**
	 * Reads the DATA column of the first row for a content URI. A null cursor, a missing column or
	 * an empty result makes it throw. The finally block closes the cursor on both the return and
	 * the throw paths.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Runs the CursorLoader query synchronously on the calling thread and returns null when no
	 * cursor comes back.
	 */
	private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		String result = null;

		CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
		}
		return result;
	}

	/**
	 * On KitKat and above it expects a document id of the form "type:id" and looks up that _ID
	 * among external images. An id without a colon throws ArrayIndexOutOfBoundsException, and a
	 * URI with no matching row returns "". Earlier versions go through the loader-based lookup.
	 */
	public static String getRealPathFromURI_API19(Context context, Uri uri) {
		String filePath = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String wholeID = DocumentsContract.getDocumentId(uri);

			// Split at colon, use second item in the array
			String id = wholeID.split(":")[1];
			String[] column = {MediaStore.Images.Media.DATA};
			// where id is equal to
			String sel = MediaStore.Images.Media._ID + "=?";
			Cursor cursor = context.getContentResolver().
					query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							column, sel, new String[]{id}, null);

			int columnIndex = cursor.getColumnIndex(column[0]);

			if (cursor.moveToFirst()) {
				filePath = cursor.getString(columnIndex);
			}
			cursor.close();
			return filePath;
		} else {
			return getRealPathFromURI_API11to18(context, uri);
		}
	}

	/**
	 * The view must already be laid out. With a width or height of 0, Bitmap.createBitmap throws
	 * IllegalArgumentException.
	 */
	public static Bitmap getScreenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Uses the signing-certificate history on Android P and above and the older signatures field
	 * below it. Each certificate is hashed with SHA-1 and Base64-encoded on one line. A missing
	 * package or digest algorithm returns null.
	 */
	public static String getSecurityCode(Context context) {
		String securityCode = null;
		try {
			Signature[] signatures;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				signatures = packageInfo.signingInfo.getSigningCertificateHistory();
			} else {
				signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			}

			// the hash of the last signature is returned
			for (Signature signature : signatures) {
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(signature.toByteArray());
				securityCode = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

		}
		return securityCode;
	}

	/**
	 * Differs from getSecurityCode in two ways: it hashes only the first certificate, and it uses
	 * SHA-256, returning the raw 32-byte digest. It returns null when no certificate is present or
	 * on the same failures.
	 */
	public static byte[] getSecurityCodeByte(Context context) {

		try {
			// Getting application's digital certificate

			Signature[] signatures;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				signatures = packageInfo.signingInfo.getSigningCertificateHistory();
			} else {
				signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			}

			if (signatures.length > 0) {
				byte[] certificateBytes = signatures[0].toByteArray();

				MessageDigest md = MessageDigest.getInstance("SHA-256");
				md.update(certificateBytes);

				return md.digest();
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

		}
		return null;
	}

	/**
	 * Builds a server list entry from the tapped category and sets its parent id to the template
	 * property's id. Non-empty raw JSON is parsed into child entries. A JsonSyntaxException is not
	 * caught here and reaches the caller.
	 */
	private static ServerCatListBean getServerCatListBean(CategoryBean categoryBean, CategoryProperty tempCatProperty) {
		ServerCatListBean listBean = new ServerCatListBean();
		listBean.setId(categoryBean.getCategoryId());
		listBean.setParentId(tempCatProperty.getId());
		listBean.setTitle(categoryBean.getCategoryName());
		listBean.setImage(categoryBean.getImageUrl());
		listBean.setCategoryType(categoryBean.getCategoryType());
		if (!isEmptyOrNull(categoryBean.getRawData())) {
			Type listTypes = new TypeToken<List<ServerCatListBean>>() {
			}.getType();
			List<ServerCatListBean> listBeanList = ConfigManager.getGson().fromJson(categoryBean.getRawData(), listTypes);
			listBean.setCatBeans(listBeanList);
		}
		return listBean;
	}

	/**
	 * Looks up a word in the English-to-Hindi dictionary endpoint on the io scheduler and reports
	 * on the main thread. The result is (true, bean) for each emission and (false, null) on error.
	 */
	public static void getTranslateWordFromServer(String word, @NonNull final OnResponseDictionary onResponseDictionary) {
		AppApplication.getInstance().getDictionaryEndPoint().getDictFromWord(word, "dictionary_eng_hindi").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DictWordServer>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				if (onResponseDictionary != null) {
					onResponseDictionary.onResponseDictionary(false, null);
				}
			}

			@Override
			public void onNext(DictWordServer dictWordServer) {
				if (onResponseDictionary != null) {
					onResponseDictionary.onResponseDictionary(true, dictWordServer);
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	public static String getUserImageUrl() {
		return "https://edu-portal.example/paid/users/images/";
	}

	/**
	 * Moves a login saved under the shared-preference keys into the login module's preferences.
	 * This happens only when the module has no user id yet and a stored "auto_id" exists. After
	 * copying the five fields, the module is marked as both logged in and registered.
	 */
	public static void handlePreVersionLogin() {
		if (AppApplication.getInstance().getLoginSdk() != null && isEmptyOrNull(AppApplication.getInstance().getLoginSdk().getUserId()) && !isEmptyOrNull(SharedPrefUtil.getString("auto_id"))) {
			LoginUtil.updatePref("auto_id", SharedPrefUtil.getString("auto_id"));
			LoginUtil.updatePref("userEmail", SharedPrefUtil.getString("userEmail"));
			LoginUtil.updatePref("userName", SharedPrefUtil.getString("userName"));
			LoginUtil.updatePref("userUid", SharedPrefUtil.getString("userUid"));
			LoginUtil.updatePref("photoUrl", SharedPrefUtil.getString("photoUrl"));
			AppApplication.getInstance().getLoginSdk().setLoginComplete(true);
			AppApplication.getInstance().getLoginSdk().setRegComplete(true);
		}
	}

	/**
	 * Exceptions from dismiss are swallowed, for example when the owning window is already gone.
	 * The field is cleared in every case, so the next showDialog creates a fresh dialog.
	 */
	public static void hideDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
		dialog = null;

	}

	/**
	 * Passing "" takes the hide-everything branch of the two-argument overload.
	 */
	public static void hideProgressBar(RelativeLayout currentView) {
		hideProgressBar(currentView, "");
	}

	/**
	 * An empty message hides the whole container. A non-empty message keeps the container visible,
	 * hides its progress child and shows the message in tv_no_data. When that child is missing,
	 * the container is hidden instead. A null container with a message returns after the no-op
	 * show.
	 */
	public static void hideProgressBar(@Nullable RelativeLayout currentView, String noDataMsg) {
		boolean isNoDataFound = !TextUtils.isEmpty(noDataMsg);
		if (isNoDataFound) {
			showView(currentView);
			if (currentView == null) {
				return;
			}
			View progressBar = currentView.findViewById(R.id.player_progressbar);
			TextView tvNoData = (TextView) currentView.findViewById(R.id.tv_no_data);

			hideView(progressBar);
			if (tvNoData != null) {
				tvNoData.setText(noDataMsg);
				showView(tvNoData);
			} else {
				hideView(currentView);
			}
		} else {
			hideView(currentView);
		}
	}

	public static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Places an adaptive banner only when the ads SDK, the placeholder and the activity are all
	 * present. Otherwise it does nothing.
	 */
	public static void initAds(RelativeLayout adsPlaceholder, Activity appCompatActivity) {
		if (AppApplication.getInstance().getAdsSDK() != null && adsPlaceholder != null && appCompatActivity != null) {
			AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(adsPlaceholder, appCompatActivity);
		}
	}

	/**
	 * Takes the same path as the two-argument overload.
	 */
	public static void initAds(RelativeLayout adsPlaceholder, Activity appCompatActivity, int adId) {
		if (AppApplication.getInstance().getAdsSDK() != null && adsPlaceholder != null && appCompatActivity != null) {
			AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(adsPlaceholder, appCompatActivity);
		}
	}

	/**
	 * Returns the package names of all non-system apps as a JSON array string, for example
	 * ["a.b","c.d"].
	 */
	public static String installedApps() {
		List<String> applist = new ArrayList<String>();

		PackageManager packageManager = AppApplication.getInstance().getPackageManager();

		List<PackageInfo> packages = packageManager.getInstalledPackages(0);

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo p = packages.get(i);
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				p.applicationInfo.loadLabel(AppApplication.getInstance().getPackageManager()).toString();
				String packages_name = p.applicationInfo.packageName;
				applist.add(packages_name);
			}
		}
		JSONArray jsonArray = new JSONArray(applist);
		return jsonArray.toString();
	}

	/**
	 * Counts only a network that is fully connected and treats a null context as offline.
	 */
	public static boolean isConnected(@Nullable Context context) {
		boolean isConnected = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			isConnected = (networkInfo != null && networkInfo.isConnected());
		}
		return isConnected;
	}

	/**
	 * TextUtils.isEmpty already returns true for null, so both checks agree on null and on "".
	 */
	public static boolean isEmptyOrNull(String value) {
		return (value == null || TextUtils.isEmpty(value));
	}

	/**
	 * Compares the running package name with one of the fixed ids. isHindi ignores letter case,
	 * and the other checks require an exact match.
	 */
	public static boolean isEnglish(Context context) {
		return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK);
	}

	public static boolean isEnglishVocabTypeApps(Context context) {
		return context.getPackageName().equals(APPLICATION_ID_ENGLISH_VOCAB);
	}

	public static boolean isHindi(Context context) {
		return context.getPackageName().equalsIgnoreCase(APPLICATION_ID_HINDI_GK);
	}

	public static boolean isLoginInit() {
		return AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null;
	}

	/**
	 * Unlike isConnected, a network that is still connecting counts as online here. The context
	 * must not be null.
	 */
	public static boolean isNotConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			isConnected = true;
		}
		return !isConnected;
	}

	private static boolean isRRB(Context context) {
		return context.getPackageName().equals(APPLICATION_ID_RRB);
	}

	public static boolean isSSCExam(Context context) {
		return context.getPackageName().equals(APPLICATION_ID_SSC);
	}

	/**
	 * True for both the SSC and the RRB package builds, which share the mock header screen in
	 * getMockCategoryActivityClass.
	 */
	public static boolean isSSCExamTypeApps(Context context) {
		return isSSCExam(context) || isRRB(context);
	}

	/**
	 * Returns false for the listed category ids and true for every other id.
	 */
	public static boolean isServerOne(int fromCatId) {
		boolean isMCQCatType = fromCatId == 6
				|| fromCatId == 1972
				|| fromCatId == 1973
				|| fromCatId == 2026
				|| fromCatId == 2027
				|| fromCatId == 2028
				|| fromCatId == 2029
				|| fromCatId == 4499
				|| fromCatId == 4500
				|| fromCatId == 4501
				|| fromCatId == 4502
				|| fromCatId == 4503
				|| fromCatId == 4515;

		return !isMCQCatType;
	}

	/**
	 * Matches the three category ids from AppConstant that share the tips-and-tricks screen
	 * behaviour.
	 */
	public static boolean isTipsAndTricksBehaviour(int parentCatId) {
		return parentCatId == AppConstant.CAT_ID_Tips_Tricks || parentCatId == AppConstant.CAT_ID_PRACTICE_EXERCISE || parentCatId == AppConstant.CAT_ID_DAILY_USE_SENTENCE;
	}

	public static boolean isWordPower(int catId) {
		return catId == 10;
	}

	/**
	 * When the shared instance is missing, the app's Picasso is set again and Picasso.get() is
	 * used. Nothing happens when the URL is empty, the view is null or the application instance
	 * itself is missing.
	 */
	public static void loadImage(ImageView imageView, String imgFullUrl, int defaultImage) {
		Picasso picasso = AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(imgFullUrl) && imageView != null ? AppApplication.getInstance().getPicasso() : null;
		if (picasso == null) {
			if (AppApplication.getInstance() == null || isEmptyOrNull(imgFullUrl) || imageView == null) {
				return;
			}
			AppApplication.getInstance().setPicasso();
			picasso = Picasso.get();
		}
		// The placeholder resource is shown until the download finishes.
		picasso.load(imgFullUrl).placeholder(defaultImage).into(imageView);
	}

	/**
	 * The final URL is imgUrl followed by fileName. Nothing loads when either part is empty, the
	 * view is null or no shared Picasso exists.
	 */
	public static void loadImage(ImageView ivSizePreview, String fileName, String imgUrl) {
		if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(fileName) && !isEmptyOrNull(imgUrl) && ivSizePreview != null) {
			AppApplication.getInstance().getPicasso().load(imgUrl + fileName).into(ivSizePreview);
		}
	}

	/**
	 * Same as the three-argument form but with a placeholder shown while the image loads.
	 */
	public static void loadImage(ImageView imageView, String imgUrlFileName, String imageUrl, int placeHolder) {
		if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(imgUrlFileName) && !isEmptyOrNull(imageUrl) && imageView != null) {
			AppApplication.getInstance().getPicasso().load(imageUrl + imgUrlFileName).placeholder(placeHolder).into(imageView);
		}
	}

	/**
	 * Binds a native ad into the placeholder after 100 ms and asks the SDK to cache the next one
	 * 100 ms later. new Handler() binds to the calling thread's looper, so this must be called
	 * from a looper thread such as the main thread.
	 */
	public static void loadNativeAd(RelativeLayout rlNativeAd,boolean isInLine, int layoutId) {
		if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative()!=null){
			Handler handler1 = new Handler();
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (rlNativeAd != null) {
						AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(getNative(rlNativeAd,layoutId),isInLine);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
							}
						},100);
					}
				}
			},100);
		}
	}

	/**
	 * Unlike loadNativeAd, it waits only 10 ms and binds only when an ad is already cached, so
	 * nothing is shown on a cache miss. The boolean and layout parameters come in the opposite
	 * order from loadNativeAd.
	 */
	public static void loadNativeAds(final RelativeLayout rlNativeAd,final int layoutRes,final boolean isInLine) {
		if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative()!=null){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (rlNativeAd != null && AdsSDK.getInstance().getAdsNative().isNativeAdCache()) {
						AppApplication.getInstance().getAdsSDK().getAdsNative().bindAndCacheNativeAd(getNative(rlNativeAd,layoutRes),isInLine);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
							}
						},100);
					}
				}
			},10);
		}
	}

	public static void loadPaidModule(Activity context) {
		openPayActivity(context, false);
	}

	/**
	 * Uses the default placeholder drawable and the user-image base URL.
	 */
	public static void loadUserImage(String fileName, ImageView imageView) {
		SupportUtil.loadUserImage(fileName, imageView, R.drawable.place__holder);
	}

	public static void loadUserImage(String fileName, ImageView imageView, int placeHolder) {
		SupportUtil.loadUserImage(fileName, getUserImageUrl(), imageView, placeHolder);
	}

	public static void loadUserImage(String fileName, String baseUrl, ImageView imageView, int placeHolder) {
		if (!isEmptyOrNull(fileName)) {
			String url = baseUrl + fileName;
			if (fileName.startsWith("http://") || fileName.startsWith("https://")) {
				url = fileName;
			}
			AppApplication.getInstance().getPicasso().load(url)
					.resize(80, 80).centerCrop()
					.placeholder(placeHolder)
					.transform(new CircleTransform())
					.into(imageView);
		} else {

			imageView.setImageResource(placeHolder);
		}
	}

	/**
	 * Here the query argument is the quiz date: a null date opens nothing. The date becomes both
	 * the SQL selection and the mock header's title and id.
	 */
	private static void nextActivity(Activity context, int catId, String query, boolean isSeeAnswer) {
		if (query != null) {
			CategoryProperty categoryProperty = getCatProperty(catId, getQuery(catId, query), isSeeAnswer);
			AppApplication.getInstance().openMockTest(categoryProperty, catId, categoryProperty.getQuery(), getMockHomeBean(query, isSeeAnswer));
		}
	}

	/**
	 * Tries the store app's market scheme and falls back to the web listing when no activity
	 * handles it.
	 */
	public static void openAppInPlayStore(Context context, String appId) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
		}
	}

	/**
	 * Opens the tile at position in the home section ranked at index. The position must lie inside
	 * that section's list, because get is called before any other check. Paid tiles go to the
	 * advanced MCQ module by id. Other tiles clone their property and take the first matching
	 * branch in order: id 2027, then catId 2044, then the screen class, then three ids from the
	 * settings arrays. Order matters, because an id matching an earlier branch never reaches a
	 * later one.
	 */
	public static void openCategory(final int index, int position, final Activity activity) {
		List<CategoryProperty> categoryPropertyList = AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getRankList().get(index));
		if (categoryPropertyList != null && categoryPropertyList.get(position) != null && categoryPropertyList.get(position).getType() != Constants.CATEGORY_TYPE_PAID) {
			CategoryProperty categoryProperty = categoryPropertyList.get(position).getClone();
			Class mClass = getCatClass(categoryPropertyList.get(position).getType());
			if (mClass != null) {
				Intent intent = new Intent(activity, mClass);
				// Tiles with id 2027 open in the editorial module and return before any activity
				// from this method is started.
				if (categoryProperty.getId() == 2027) {
					AppApplication.getInstance().getEditorialSdk().openEditorial(activity, categoryProperty.getId(), categoryProperty.getTitle(), categoryProperty.getImageResId(), categoryProperty.isSubCat(), true);
					return;
				} else if (categoryProperty.getCatId() == 2044) {
					categoryProperty.setImageResId(R.drawable.ic_vocub_notes_mcq_test);
					categoryProperty.setUseImageResId(true);
					intent.putExtra("cat_property", categoryProperty);
				} else if (mClass == ClassesActivity.class) {
					intent.putExtra("booktype", NCERT_TYPE[position]);
				} else if (mClass == BrowserActivity.class) {
					if (AppData.getInstance() != null && AppData.getInstance().getUrlTitleHashMap() != null && categoryProperty != null && !TextUtils.isEmpty(categoryProperty.getTitle())) {
						String link = AppData.getInstance().getUrlTitleHashMap().get(categoryProperty.getTitle());
						if (!TextUtils.isEmpty(link)) {
							openLinkInWebView(activity, link, categoryProperty.getTitle());
						}
					}
					return;
				} else if (categoryProperty.getId() == SettingPreference.getIds(activity, "examTargetQueIdArray")[3]) {
					intent.putExtra("cat_property", categoryProperty);
					intent.putExtra("type", 7);
				} else if (categoryProperty.getId() == SettingPreference.getIds(activity, "ncertIdArray")[2]) {
					intent.putExtra("host", "translater_host");
					categoryProperty.setSeeAnswer(true);
					categoryProperty.setHost("translater_host");
					intent.putExtra("cat_property", categoryProperty);
					intent.putExtra("type", 7);
				} else if (categoryProperty.getId() == SettingPreference.getIds(activity, "stateIdArray")[0] || mClass == NotesMcqOnlyActivity.class) {
					intent.putExtra("cat_property", categoryProperty);
					intent.putExtra("type", 11);
				} else if (mClass == ImpCategoryActivity.class) {
					intent.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
					intent.putExtra("Title", "Important Updates");
					intent.putExtra("type", false);
					activity.startActivityForResult(intent, 2244);
				} else if (mClass == SubCatActivity.class) {
					intent.putExtra("Category", true);
					int id = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[categoryProperty.getPosition()];
					int catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0];
					categoryProperty.setId(catId);
					intent.putExtra("cat_property", categoryProperty);
					intent.putExtra("cat_id", catId);
					intent.putExtra("data", id);
					intent.putExtra("image", categoryProperty.getImageResId());
					intent.putExtra("Title", categoryProperty.getTitle());
					intent.putExtra("_Click_Article", false);
					intent.putExtra("web_view", true);
				} else if (mClass == WordPowerActivity.class) {
					intent.putExtra("cat_id", 10);
					intent.putExtra("Title", "Word Power");
				} else {
					intent.putExtra("cat_property", categoryProperty);
				}
				// All other branches that reach here start the prepared intent exactly once.
				if (mClass != ImpCategoryActivity.class) {
					activity.startActivity(intent);
				} else {
					showToastCentre(activity, "Update later");
				}
			}
		} else if (categoryPropertyList != null && categoryPropertyList.get(position).getType() == Constants.CATEGORY_TYPE_PAID) {
			AppApplication.getInstance().openAdvanceMCQ(categoryPropertyList.get(position).getId());
		}
	}

	/**
	 * Shows a message with a single Close button. The dialog cannot be dismissed by Back or an
	 * outside tap, so Close is the only way out. The Material light alert theme is used on
	 * Lollipop and above.
	 */
	public static void openDialog(Context context, String message) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setMessage(message)
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * The Proceed button opens the profile login flow without the edit page, and Close only
	 * dismisses. Back and outside taps are disabled.
	 */
	public static void openDialogStateRank(final Activity context) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setTitle("State Rank Missing");
		builder.setMessage("You have not updated your state. Please update your State in Profile.")
				.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SupportUtil.openProfile(context, false);
						dialog.dismiss();
					}
				}).setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * An exam's detail: the important updates of its category, as the Important Updates tile opens them.
	 */
	public static void openExamDetail(Context context, int impCatId, boolean isExam) {
		Intent intent = new Intent(context, ImpCategoryActivity.class);
		intent.putExtra("cat_id", impCatId);
		intent.putExtra("Title", "Important Updates");
		intent.putExtra("type", false);
		context.startActivity(intent);
	}

	public static void openExamPage(Activity context) {
	}

	public static void openExamPage(Activity context, int impCatId) {
	}

	/**
	 * Throws ActivityNotFoundException when no app can view the URL, because the call is not
	 * guarded here.
	 */
	public static void openLinkInBrowser(Context context, String url) {
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(in);
	}

	/**
	 * Opens the app's own browser screen, which reads the URL from the "data" extra and the
	 * heading from "Title".
	 */
	public static void openLinkInWebView(Context context, String webUrl, String title) {
		Intent viewIntent =
				new Intent(context, BrowserActivity.class);
		viewIntent.putExtra("data", webUrl);
		viewIntent.putExtra("Title", title);
		context.startActivity(viewIntent);
	}

	/**
	 * Proceed goes through openProfile, which hands the activity and the edit flag to the app's
	 * login handler.
	 */
	public static void openLoginDialog(final Activity context, final boolean isOpenEditPage) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setTitle("Login")
				.setMessage("You are not logged in. Please login before enable this  service.")
				.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SupportUtil.openProfile(context, isOpenEditPage);
						dialog.dismiss();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setIcon(R.drawable.profile_black);
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Same dialog with different text. Proceed routes through the callback login page with a
	 * request code, so the caller can receive the result in onActivityResult.
	 */
	private static void openLoginDialog(final Activity context, final boolean isOpenEditProfile, final int reqCode) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setTitle("Login")
				.setMessage("You are not logged in. Please login for FREE TEST.")
				.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SupportUtil.openProfile(context, isOpenEditProfile, reqCode);
						dialog.dismiss();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setIcon(R.drawable.profile_black);
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Does nothing when no login module exists. It checks registration before connectivity, so a
	 * user who is not logged in sees the login toast even when offline.
	 */
	public static void openMockLeaderBoard(Activity activity) {
		if (AppApplication.getInstance().getLoginSdk() != null) {
			if (!AppApplication.getInstance().getLoginSdk().isRegComplete()) {
				showToastCentre(activity, "Please login first");
			} else if (isNotConnected(activity)) {
				showToastInternet(activity);
			} else {
				AppApplication.getInstance().getMCQSdk().openLeaderBoard(activity);
			}
		}
	}

	/**
	 * Uses the first "Slider Pdf" home entry as the template for the book list. That shared entry
	 * is changed in place, not cloned, so later readers of the list see the new catId and title.
	 * Nothing opens when the activity, the data map or the list is missing or empty.
	 */
	public static void openPDFBooksHindiAndEng(Activity activity, int catId, String title) {
		if (activity != null && (AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null && AppData.getInstance().getHomePageDataMap().get("Slider Pdf") != null)
				&& AppData.getInstance().getHomePageDataMap().get("Slider Pdf").size() > 0) {
			CategoryProperty propertyHindiPdf = AppData.getInstance().getHomePageDataMap().get("Slider Pdf").get(0);
			Intent subCat = new Intent(activity, BooksActivity.class);
			propertyHindiPdf.setCatId(catId);
			propertyHindiPdf.setTitle(title);
			subCat.putExtra("cat_property", propertyHindiPdf);
			subCat.putExtra("IS_CONTENT_ARTICLE", false);
			subCat.putExtra("isShowRecentDownloaded", false);
			activity.startActivity(subCat);
		}
	}

	private static void openPayActivity(Activity context, boolean isSubCategory) {
		AppApplication.getInstance().openPayActivity(isSubCategory);
	}


	/**
	 * Builds the download URL the same way as getPDFWebUrl but without the viewer prefix, so id 7
	 * with "a.pdf" gives base + "download-pdf/7/a.pdf". It shows a toast and stops when no base
	 * URL is saved. isAdvance is unboxed, so it must not be null, and the viewer treats the user
	 * as free when isAdvance is false.
	 */
	public static void openPdfActivity(Activity context, SubjectModel pdfName, String displayName, Boolean isAdvance) {
		if (context != null && pdfName != null) {
			pdfName.setAdvance(isAdvance);
			String baseUrlPdf = AppPreferences.getBaseUrlPdf(context);
			if (TextUtils.isEmpty(baseUrlPdf)) {
				showToastCentre(context, "Please try later");
				return;
			}
			String url;
			if (pdfName.getId() > 0) {
				url = baseUrlPdf + "download-pdf/" + pdfName.getId() + "/" + pdfName.getPdf();
			} else {
				url = baseUrlPdf + "download-pdf/" + pdfName.getPdf();
			}
			openPdfDownloadActivity(context, pdfName.getId(), pdfName.getTitle(), pdfName.getPdf(), url, displayName, false, !isAdvance);
		}
	}

	/**
	 * Hands every argument straight to the PDF viewer module's download screen.
	 */
	public static void openPdfDownloadActivity(Activity context, int pdfId, String pdfName, String imageUrl, String url, String
			displayName, boolean isContentArticle, boolean isFreeUser) {
		PDFViewer.openPdfDownloadActivity(context, pdfId, pdfName, imageUrl, url, displayName, isContentArticle, isFreeUser);
	}

	public static void openPolicy(Activity context) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("data", "https://edu-portal.example/lederboard-privacy-policy");
		intent.putExtra("Title", "Leader Board Privacy Policy");
		context.startActivity(intent);
	}

	/**
	 * Hands the activity and the edit-profile flag to the app's login handler, which decides
	 * between the login and profile screens.
	 */
	public static void openProfile(@Nullable final Activity context, boolean isOpenEditProfile) {
		AppApplication.getInstance().handleUserLogin(context, isOpenEditProfile);
	}

	private static void openProfile(@Nullable final Activity context, boolean isOpenEditProfile, int reqCode) {
		AppApplication.getInstance().openLoginPageCallBack(context, isOpenEditProfile, reqCode);
	}

	public static void openQuiz(final Activity context, DbHelper dbHelper, final String currentDate, final ProgressListener progressListener) {
		openQuiz(context, dbHelper, currentDate, progressListener, true);
	}

	/**
	 * Shows progress and then asks the MCQ handler to download the quiz for the date under the
	 * CAQ_ID category. Progress is hidden in the callback whatever the result, and only a
	 * successful download opens the test.
	 */
	public static void openQuiz(final Activity context, DbHelper dbHelper, final String currentDate, final ProgressListener progressListener, boolean isSeeAnswer) {
		final int caqId = SettingPreference.getId("CAQ_ID");
		progressListener.onShowProgress();
		AppApplication.getInstance().getMcqTestHandler().handelQuizMCQForDate(currentDate, caqId, getQuery(caqId, currentDate), "gk_main_host", new MCQTest.Download() {
			@Override
			public void openMCQ(boolean isSuccess) {
				progressListener.onHideProgress();
				if (isSuccess) {
					nextActivity(context, caqId, currentDate, isSeeAnswer);
				}
			}
		});
	}

	/**
	 * The no-connection toast does not stop navigation. The category type picks the screen. Mock
	 * categories get a new property that copies the host, sub-category and see-answer flags from
	 * the template. Notes-and-PDF categories use the server entry at position when the list holds
	 * one, otherwise one built from the bean. Grid, list, article and PDF categories clone the
	 * template. Type 4 opens the paid module, and any other type opens nothing.
	 */
	public static void openSubCategory(Activity activity, List<ServerCatListBean> subCategoryBean, CategoryBean categoryBean, CategoryProperty tempCatProperty, String headerImage, int position) {
		if (activity != null && isNotConnected(activity)) {
			showToastInternet(activity);
		}
		if (categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_MOCK) {
			CategoryProperty propertyNew = new CategoryProperty();
			propertyNew.setId(categoryBean.getCategoryId());
			propertyNew.setTitle(categoryBean.getCategoryName());
			propertyNew.setImageResId(categoryBean.getCategoryImage());
			propertyNew.setImageUrl(categoryBean.getImageUrl());
			propertyNew.setSubCat(tempCatProperty.isSubCat());
			propertyNew.setHost(tempCatProperty.getHost());
			propertyNew.setSeeAnswer(tempCatProperty.isSeeAnswer());
			Class mClass = getCatClass(categoryBean.getCategoryType());
			Intent intent = new Intent(activity, mClass);
			intent.putExtra("cat_property", propertyNew);
			if (activity != null) {
				activity.startActivity(intent);
			}
		} else if (categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_MOCK_ARTICLE_PDF) {
			Intent intent = new Intent(activity, NotesMcqPdfActivity.class);
			// A list shorter than or equal to position falls back to building the entry from the
			// bean.
			ServerCatListBean listBean = (subCategoryBean != null && subCategoryBean.size() > position) ? subCategoryBean.get(position) : getServerCatListBean(categoryBean, tempCatProperty);
			intent.putExtra("cat_server_data", listBean);
			intent.putExtra("cat_property", tempCatProperty);
			intent.putExtra("image", headerImage);
			if (activity != null) {
				activity.startActivity(intent);
			}
		} else if (categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_CATEGORY_GRID || categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_CATEGORY_LIST) {
			try {
				CategoryProperty propertyNew = tempCatProperty.getClone();
				propertyNew.setId(categoryBean.getCategoryId());
				propertyNew.setTitle(categoryBean.getCategoryName());
				propertyNew.setType(categoryBean.getCategoryType());
				propertyNew.setImageUrl(categoryBean.getImageUrl());
				Intent intent = new Intent(activity, getCatClass(categoryBean.getCategoryType()));
				intent.putExtra("cat_property", propertyNew);
				if (activity != null) {
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_ARTICLE || categoryBean.getCategoryType() == Constants.CATEGORY_TYPE_PDF) {
			try {
				CategoryProperty propertyNew = tempCatProperty.getClone();
				propertyNew.setId(categoryBean.getCategoryId());
				propertyNew.setTitle(categoryBean.getCategoryName());
				propertyNew.setType(categoryBean.getCategoryType());
				propertyNew.setImageUrl(categoryBean.getImageUrl());
				// Article and PDF screens always open at leaf level, so the clone's sub-category
				// flag is cleared.
				propertyNew.setSubCat(false);
				Class mClass = getCatClass(categoryBean.getCategoryType());
				// Only the plain article screen gets the date flag. The PDF list screen does not.
				if (mClass == getCategoryActivityClass(activity)) {
					propertyNew.setDate(true);
				}
				Intent intent = new Intent(activity, mClass);
				intent.putExtra("cat_property", propertyNew);
				if (activity != null) {
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (categoryBean.getCategoryType() == 4) {
			loadPaidModule(activity);
		}
	}

	/**
	 * Subscription plans are paid content: the purchase screen opens.
	 */
	public static void openSubscriptionPlan(Context context) {
		loadPaidModule((Activity) context);
	}

	/**
	 * The date and subscription id are not used: it opens the same purchase screen as
	 * openSubscriptionPlan. The context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public static void openSubscriptionPlanDesc(Context context, String lastApkInstallDate, int subscriptionId) {
		loadPaidModule((Activity) context);
	}

	/**
	 * REORDER_TO_FRONT brings an existing instance of the description screen forward instead of
	 * stacking a new one. The extras mark the launch as coming from a notification.
	 */
	public static void openTipsAndTricksDesrciption(Activity context, int articleId, int catId) {
		if (context != null) {
			Intent intent = new Intent(context, GrammerDescripitionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("from", "notification");
			intent.putExtra("isFromNotification", true);
			intent.putExtra("id", articleId);
			intent.putExtra("cat_id", catId);
			context.startActivity(intent);
		}
	}

	/**
	 * Targets the helper module's browser, which reads the URL from "webViewUrl" rather than
	 * "data". NEW_TASK lets it start from a non-activity context.
	 */
	private static void openWebViewInApp(Context context, String title, String url) {
		Intent intent = new Intent(context, com.helper.activity.BrowserActivity.class);
		intent.putExtra("webViewUrl", url);
		intent.putExtra("Title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * No fallback is present, so a device without a market handler throws
	 * ActivityNotFoundException.
	 */
	public static void rateUs(Context context) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + context.getPackageName()));
		context.startActivity(goToMarket);
	}

	/**
	 * Saves the view as a full-quality PNG named imageName in a folder on external storage and
	 * then shares it. mkdir creates only that last folder level. Reusing the same name replaces
	 * the earlier file. IO and other exceptions are printed, and nothing is shared after a
	 * failure.
	 */
	public static void saveViewToPDF(Context context, View view, String imageName, String title) {

		try {
			if (view != null) {
				Bitmap bitmap = getScreenShot(view);
				String directory_path = Environment.getExternalStorageDirectory().getPath() + "/GK Current Affairs";
				File file = new File(directory_path);
				if (!file.exists()) {
					file.mkdir();
				}
				File file1 = new File(directory_path, imageName);

				FileOutputStream out = new FileOutputStream(file1); // overwrites this image every time
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				share(context, file1, title);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies exactly ten questions starting at index, so the source list needs at least index + 10
	 * items or get throws.
	 */
	private static void setDataList(List<MockTestBean> quizQuestList, ArrayList<MockTestBean> tempQuestList, int index) {
		tempQuestList.clear();
		for (int i = index; i < index + 10; i++)
			tempQuestList.add(quizQuestList.get(i));
	}

	/**
	 * Makes the status bar translucent and, on Lollipop and above, gives the navigation bar a
	 * fixed colour.
	 */
	public static void setFullActivity(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.setNavigationBarColor(Color.parseColor("#1CB8DE"));
			}
		}
	}

	/**
	 * Adds the translucent status and fullscreen flags, which hide the status bar while this
	 * window is shown.
	 */
	public static void setFullScreenActivity(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Uses a fixed light status bar colour. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
	 * setStatusBarColor to take effect.
	 */
	public static void setTranslucentStatus(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor("#FAFAFA"));
			}
		}
	}

	/**
	 * The colour argument is a resource id resolved through the window's context, not a colour
	 * value. Below Lollipop the window is left unchanged.
	 */
	public static void setTranslucentStatus(Window window, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(ContextCompat.getColor(window.getContext(), color));
			}
		}
	}

	/**
	 * Passes a null title, so the shared text ends with the word "null" after string
	 * concatenation.
	 */
	public static void share(Context context, Uri uri) {
		share(context, uri, null);
	}

	public static void share(Context context, Uri imageUri, String title) {
		String text = "\nChick here to open : \n" + title;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		sharingIntent.setType("image/*");
		context.startActivity(Intent.createChooser(sharingIntent, "Share With"));
	}

	/**
	 * The authority is the package name plus ".fileprovider", which must match the FileProvider
	 * declared for this app, or getUriForFile throws IllegalArgumentException.
	 */
	private static void share(Context context, File file, String title) {
		Uri fileUri = FileProvider.getUriForFile(AppApplication.getInstance(), context.getPackageName() + ".fileprovider", file);
		share(context, fileUri, title);
	}

	/**
	 * Logs a SHARE menu event first, then appends the app name and a store link, with the package
	 * name added when the extra is set. The intent is started directly, not through a chooser.
	 */
	public static void share(String text, Context context) {

		AppApplication.getInstance().getAppAnalytics().setMenuEvent("SHARE");

		String appName = context.getString(R.string.app_name);
		text += "Download " + appName + " app. \n" + "Link : " + "http://play.google.com/store/apps/details?id=";
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text + context.getPackageName());
		intent.setType("text/plain");
		context.startActivity(intent);
	}

	/**
	 * Shares the title and a deep link from getArticleUri as plain text through a chooser.
	 */
	public static void shareArticle(Context context, String title, int catId, int articleId, boolean isLocked) {
		String shareBody = getArticleUri(catId, articleId, isLocked);

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, title + ("\nOpen Article: ") + shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, "Share With Fiends"));
	}

	/**
	 * Calls while a dialog is already stored are ignored until hideDialog clears it. If creating
	 * the dialog throws, the field stays null and the next call tries again.
	 */
	public static void showDialog(String message, Context context) {
		if (dialog == null) {
			try {
				dialog = PopupProgress.newInstance(context, message).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only makes the container visible. The progress and no-data children keep whatever visibility
	 * they had from the last hideProgressBar.
	 */
	public static void showProgressBar(RelativeLayout currentView) {
		SupportUtil.showView(currentView);
	}

	public static void showToastCentre(Context context, String s) {
		Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastInternet(Context context) {
		Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showView(@Nullable View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns 0 for null, empty or unparsable text, so a real 0 cannot be told apart from a
	 * failure.
	 */
	public static double stringToDouble(String value) {
		double value1 = 0;
		try {
			if (!isEmptyOrNull(value)) {
				value1 = Double.parseDouble(value);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value1;
	}

	/**
	 * Same rules as stringToDouble, with float precision.
	 */
	public static float stringToFloat(String value) {
		float value1 = 0;
		try {
			if (!isEmptyOrNull(value)) {
				value1 = Float.parseFloat(value);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value1;
	}

	/**
	 * Goes through float and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2. Large
	 * values lose precision in float, so "16777217" gives 16777216.
	 */
	public static int stringToInt(String value) {
		return (int) stringToFloat(value);
	}

	/**
	 * Posts the chosen exams for the logged-in user, so the login module and its user id must be
	 * present. A status of 1 sets the first-exam-selected flag, shows a toast and broadcasts
	 * ".app_update" locally. Any other status, malformed JSON or a failed request shows an error
	 * toast.
	 */
	public static void syncExamData(String selectedExam) {
		Map<String, String> postParms = new HashMap<>(2);
		postParms.put("user_id", AppApplication.getInstance().getLoginSdk().getUserId());
		postParms.put("data", selectedExam);
		AppApplication.getInstance().getConfigManager().getData(1, "gk_paid", "post-user-paid-categories", postParms, new ConfigManager.OnNetworkCall() {
			@Override
			public void onComplete(boolean isSuccess, String response) {
				if (isSuccess && !isEmptyOrNull(response)) {
					try {
						StatusBean statusBean = ConfigManager.getGson().fromJson(response, StatusBean.class);
						if (statusBean != null && statusBean.getStatus() == 1) {
							// This is successful
							AppPreferences.setBoolean(AppApplication.getInstance(), "IS_FIRST_PAID_EXAM_SELECT", true);
							SupportUtil.showToastCentre(AppApplication.getInstance(), "Exam is synched.");
							LocalBroadcastManager.getInstance(AppApplication.getInstance()).sendBroadcast(new Intent(".app_update"));
						} else {
							SupportUtil.showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
						}
					} catch (JsonSyntaxException e) {
						SupportUtil.showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
						e.printStackTrace();
					}
				} else {
					SupportUtil.showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
				}
			}
		});
	}

	/**
	 * Copies each known key that is present in the payload into the intent as a string extra, so a
	 * numeric cat_id such as 12 arrives as "12". Keys missing from the payload are not added. A
	 * notification id of 0 is skipped, and any other id is added as a string.
	 */
	public static void updateNotificationIntent(JSONObject extras, Intent intent, int notificationId) {
		if (extras.optString("type", null) != null) {
			intent.putExtra("type", extras.optString("type", null));
		}
		if (extras.optString("data", null) != null) {
			intent.putExtra("data", extras.optString("data", null));
		}
		if (extras.optString("Category", null) != null) {
			intent.putExtra("Category", extras.optString("Category", null));
		}
		if (extras.optString("app_id", null) != null) {
			intent.putExtra("app_id", extras.optString("app_id", null));
		}
		if (extras.optString("web_url", null) != null) {
			intent.putExtra("web_url", extras.optString("web_url", null));
		}
		if (extras.optString("nv_one", null) != null) {
			intent.putExtra("nv_one", extras.optString("nv_one", null));
		}
		if (extras.optString("Title", null) != null) {
			intent.putExtra("Title", extras.optString("Title", null));
		}
		if (extras.optString("cat_id", null) != null) {
			intent.putExtra("cat_id", extras.optString("cat_id", null));
		}
		if (extras.optString("image_url", null) != null) {
			intent.putExtra("image_url", extras.optString("image_url", null));
		}
		if (extras.optString("position", null) != null) {
			intent.putExtra("position", extras.optString("position", null));
		}
		if (extras.optString("web_view", null) != null) {
			intent.putExtra("web_view", extras.optString("web_view", null));
		}
		if (extras.optString("is_sub_cat", null) != null) {
			intent.putExtra("is_sub_cat", extras.optString("is_sub_cat", null));
		}
		if (extras.optString("host", null) != null) {
			intent.putExtra("host", extras.optString("host", null));
		}
		if (extras.optString("Category_Type", null) != null) {
			intent.putExtra("Category_Type", extras.optString("Category_Type", null));
		}
		if (notificationId != 0) {
			intent.putExtra("notification_id", notificationId + "");
		}
	}

	/**
	 * The match ignores letter case and replaces the whole message with "No Internet". Any other
	 * message is returned as it came. A null message throws NullPointerException.
	 */
	public static String validateErrorMessage(String message) {
		if (message.toLowerCase().contains("unable to resolve host")) {
			message = "No Internet";
		}
		return message;
	}

	public interface DownloadNormalMCQ {
		void onResult(boolean isSuccess);
	}

	/**
	 * Receives the parsed article after it has been stored, or (false, null) on any failure.
	 */
	public interface onArticleResponse {
		void onCustomResponse(boolean isSuccess, ServerBean serverBean);
	}

	public interface OnCustomResponse {
		void onCustomResponse(boolean isSuccess);
	}

	/**
	 * Used by the Rx-based fetches. On failure the message is the endpoint name.
	 */
	public interface OnCustomResponse2 {
		void onCustomResponse(boolean isSuccess, String message);
	}

	/**
	 * Used by the ConfigManager-based fetches. On success the message is "", and on failure it is
	 * null.
	 */
	public interface OnCustomResponseNet {
		void onCustomResponse(boolean isSuccess, String message);
	}

	/**
	 * Receives the unread important-update count read from the database.
	 */
	public interface OnImpCount {
		void onImpCount(int count);
	}

	/**
	 * Receives the parsed home-page data, or null when the request or parsing failed.
	 */
	public interface OnHomePageExtraData {
		void onHomePageExtraData(HomePageExtraData homePageExtraData);
	}

	/**
	 * Receives the dictionary entry with true, or null with false on a network error.
	 */
	public interface OnResponseDictionary {
		void onResponseDictionary(boolean isSuccess, DictWordServer dictWordServer);
	}

	public interface OnGlosbeResponse {
		void OnGlosbeResponseFun(boolean isSuccess, GlosbeTranslaterData glosbeTranslaterData);
	}

}
