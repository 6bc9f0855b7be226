/*
 * Loads the painting and puzzle catalogs from JSON assets on a background task and hosts every
 * screen as a fragment in one container. The bottom toolbar swaps that container between the list,
 * puzzle and info screens, or starts a QR scan. A scan result opens a painting detail. Fragments
 * read the shared lists through the getters, so paintings and filteredPaintings must be filled
 * before they ask. The load swaps paintings in, then onPostExecute installs the list fragment and
 * sets filteredPaintings. The search box rebuilds filteredPaintings through filterPaintings and
 * refreshes the list fragment.
 */
package com.taldavel.natgallery;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.Catalog;
import app.data.Record;
import app.painting.PaintingDetailFragment;
import app.painting.PaintingListFragment;
import app.puzzle.PuzzleMainFragment;
import about.InfoFragment;

import com.taldavel.natgallery.scan.ScanActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.vision.barcode.Barcode;

import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the four bottom toolbar buttons and its own
 * back-stack listener; onCreate registers both.
 */
public class ListActivity extends AppCompatActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener{

    /**
     * Full catalog in asset order; the element at position i has index i + 1. The load fills a
     * new list and swaps it in whole, so the UI thread never reads a list that is being filled.
     */
    volatile List<Catalog> paintings = new ArrayList<>();
    /**
     * This is the subset the list fragment shows, read by position through getFilteredPainting. It
     * stays empty until the load task finishes. After the initial load, or when an empty query is
     * submitted, it is replaced with a full copy of paintings.
     */
    List<Catalog> filteredPaintings = new ArrayList<>();
    /**
     * The capacity of 3 is only an initial size; the list grows to however many keys Puzzle.json
     * holds.
     */
    List<Record> puzzles = new ArrayList<>(3);

    /**
     * This holds the array for the last key read in loadPuzzles; each record uses only the first
     * object of its array.
     */
    JSONArray puzzleData;

    SearchView searchView;
    SharedPreferences preferences;
    /**
     * SplashActivity uses the same file name, so both activities share the firstRun and setPuzzles
     * flags.
     */
    String prefsName = "prefs";

    /**
     * Pops every back-stack entry so that a bottom-toolbar tab can replace the container from an
     * empty stack. With more than two entries, the wrapper view is hidden during the pops and
     * shown again about 50 ms later. A helper thread waits out that delay and then posts the
     * change through runOnUiThread, so the intermediate fragments are not drawn. With two or fewer
     * entries the view stays visible throughout.
     */
    public void clearBackStack() {
        FragmentManager fm = getFragmentManager();
        final View rootView = findViewById(R.id.fragment_wrap);
        int bs = fm.getBackStackEntryCount();
        if(bs > 2) {
            rootView.setVisibility(View.INVISIBLE);
        }
        // popBackStackImmediate runs each pop at once, so the count read before the loop stays
        // valid and the replace that follows sees an empty stack.
        for (int i = 0; i < bs; i++) {
            fm.popBackStackImmediate();
        }
        if(bs > 2) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The sleep runs off the UI thread; if it is interrupted, the view is
                        // simply shown sooner.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Rebuilds filteredPaintings from the full list and then redraws the list fragment. A painting
     * matches when the query, lowercased and without accents, is contained in its title or label
     * text, or parses as an integer equal to its index. Example: "3" keeps the painting with index
     * 3 plus any whose title or label contains "3". An empty query keeps every painting, because
     * every string contains the empty string.
     */
    public void filterPaintings(String qs) {
        filteredPaintings.clear();

        // -1 marks a query that is not an integer, and no index is -1 because indices start at 1.
        // A typed "-1" is therefore treated like text.
        int sqs = -1;
        try {
            sqs  = Integer.parseInt(qs);
        }
        catch(NumberFormatException e) {}
        // Accents are stripped from both the query and the candidates, so a query typed without
        // diacritics still matches text written with them, for example "e" matches "é".
        qs = stripAccents(qs.toLowerCase());

        for(Catalog p: paintings) {
            String pa = stripAccents(p.getTitle().toLowerCase());
            String ma = "";
            // Label text is searched only for unmodified paintings that have a label. For any
            // other painting it stays empty, so only the title and index can match.
            if(!p.isModified() && !p.isLabelMissing()) {
                ma = stripAccents(p.getLabelText().toLowerCase());
            }
            int pa_id = p.getIndex();
            if(((pa != null) && pa.contains(qs)) || (sqs != -1 && pa_id == sqs) || ((ma != null) && ma.contains(qs)))
                filteredPaintings.add(p);
        }
        refreshListFragment();
    }


    /**
     * The position is into filteredPaintings, which can differ from the full list once a filter is
     * applied.
     */
    public Catalog getFilteredPainting(int position) {
        return filteredPaintings.get(position);
    }

    /**
     * The position is into the full, unfiltered list.
     */
    public Catalog getPainting(int position) {
        return paintings.get(position);
    }

    public List getFilteredPaintings(){
        return filteredPaintings;
    }

    public Record getPuzzle(int position) {
        return puzzles.get(position);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Any
     * exception is printed and the method returns null to the caller.
     */
    public String readAsset(String name) {
        try {
            InputStream in = getAssets().open(name);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            return new String(buffer, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs both loaders off the UI thread. Back on the UI thread it installs a fresh list fragment
     * and fills filteredPaintings. Its single argument is the query to apply afterwards, where
     * "init" means show everything.
     */
    class DataLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        String lastQuery;

        @Override
        protected String doInBackground(String... params) {

            // Only Czech is used as is; any other device language falls back to "en". These are
            // the two keys read from every localized JSON object.
            String language = getBaseContext().getResources().getConfiguration().locale.getLanguage();
            if (!language.equals("cs")) {
                language = "en";
            }
            loadPuzzles(language);
            loadPaintings(language);
            // The query is kept for onPostExecute, which runs on the UI thread after this method
            // returns.
            lastQuery = params[0];
            return "OK";
        }

        /**
         * Keys are not read from the iterator. The loop only counts them and looks up "1", "2", …
         * in order. Paintings.json must therefore use consecutive keys from 1, and Details.json
         * and Ellevia.json must hold the same keys. A JSONException stops the loop and leaves
         * the records added so far.
         */
        public void loadPaintings(String lang) {
            List<Catalog> loaded = new ArrayList<>();
            try {

                JSONObject data = new JSONObject(readAsset("Paintings.json"));
                JSONObject details = new JSONObject(readAsset("Details.json"));
                JSONObject underdrawings = new JSONObject(readAsset("Ellevia.json"));

                Iterator<String> ik = data.keys();
                int index = 1;
                while (ik.hasNext()) {
                    ik.next();
                    String key = String.valueOf(index++);
                    Catalog record = new Catalog();
                    JSONObject box = data.getJSONObject(key);
                    record.setIndex(Integer.parseInt(key));
                    record.setTitle(box.getJSONObject("Name")
                            .getString(lang));
                    record.setDate(box.getJSONObject("Date")
                            .getString(lang));
                    record.setDescription(box.getJSONObject("About")
                            .getString(lang));
                    String audio = box.getString("Audio");
                    record.skipPage(audio);
                    // A null or absent Author leaves the record without a label. A plain string
                    // becomes the label name with empty text. An array supplies a localized name
                    // and main text taken from its first element only.
                    if (!box.isNull("Author")) {
                        Object author = box.get("Author");
                        if (author instanceof String) {
                            String ma = (String) author;
                            record.createLabel(ma, "");
                        } else if (author instanceof JSONArray) {
                            JSONArray ja = (JSONArray) author;
                            JSONObject m = ja.getJSONObject(0);
                            String ma = m.getJSONObject("Name").getString(lang);
                            String md = m.getJSONObject("AboutMain").getString(lang);
                            record.createLabel(ma, md);
                        }
                    }
                    // Every key and value in Images is copied unchanged, so the set of image names
                    // can differ from one painting to the next.
                    JSONObject images = box.getJSONObject("Images");
                    Iterator<String> ii = images.keys();
                    while (ii.hasNext()) {
                        String iik = ii.next();
                        record.putImageName(iik, images.getString(iik));
                    }
                    JSONObject technique = box.getJSONObject("Technique");
                    String location = technique.getJSONObject("Location").getString(lang);
                    String material = technique.getJSONObject("Material").getString(lang);
                    String owner = technique.getJSONObject("Owner").getString(lang);
                    String description = technique.getJSONObject("Additional_Information").getString(lang);
                    // Technique.Author is read as a plain string, unlike the localized fields read
                    // just above it.
                    String author = technique.getString("Author");

                    record.setInfo(location, material, owner, description, author);

                    // Each key of the Ellevia entry other than "Text" becomes one section, built
                    // in a fixed order. The order is startSection and setSectionDetails, then
                    // createSectionPage, updateSectionPage and commitSectionPage for each detail,
                    // and finally addSection with the key. The "Text" key supplies the localized
                    // summary instead.
                    JSONObject ellevia = underdrawings.getJSONObject(key);
                        Iterator<String> ru = ellevia.keys();
                        while(ru.hasNext()) {
                            String ote = ru.next();
                            if (!ote.equals("Text")) {
                                JSONObject sdata = ellevia.getJSONArray(ote).getJSONObject(0);
                                JSONArray sd = sdata.getJSONArray("Details");

                                record.startSection();
                                int scroll = 0;
                                // A missing or empty Position leaves the scroll at 0. Any other
                                // value goes through Integer.parseInt, whose NumberFormatException
                                // is not caught in this method.
                                if (sdata.has("Position")) {
                                    String s = sdata.getString("Position");
                                    if(!s.isEmpty())
                                        scroll = Integer.parseInt(s);
                                }
                                record.setSectionDetails(sdata.getString("ImagePainting"), sdata.getString("ImageIrrsken"), scroll);
                                for(int i = 0; i < sd.length(); i++) {
                                    JSONObject pdata = sd.getJSONObject(i);
                                    record.createSectionPage(pdata.getString("Name"),
                                            pdata.getJSONObject("Description").getString(lang),
                                            pdata.getString("Image"));
                                    JSONObject coords = pdata.getJSONObject("Coordinates");
                                    record.updateSectionPage(coords.getInt("x"), coords.getInt("y"));
                                    record.commitSectionPage();
                                }
                                record.addSection(ote);
                            } else
                            if(ote.equals("Text")) {
                                record.setSummary(ellevia.getJSONObject(ote).getString(lang));
                            }
                        }
                    // Each key of the Details entry becomes one page list. The steps are
                    // startPageList, then createCurrentPage, updateCurrentPage and addCurrentPage
                    // for each item, then addPageKeys with the key. A non-empty BigImage is stored
                    // under the list's key, so a later item in the same list overwrites an earlier
                    // one.
                    JSONObject det = details.getJSONObject(key);
                    Iterator<String> rd = det.keys();
                    while(rd.hasNext()) {
                        String ote = rd.next();
                        JSONArray sd = det.getJSONArray(ote);

                        record.startPageList();
                        for(int i = 0; i < sd.length(); i++) {
                            JSONObject pdata = sd.getJSONObject(i);

                            if(pdata.has("BigImage")) {
                                String s = pdata.getString("BigImage");
                                if(!TextUtils.isEmpty(s)) {
                                    record.getBigImages().put(ote, pdata.getString("BigImage"));
                                }
                            }

                            record.createCurrentPage(pdata.getString("Name"),
                                    pdata.getJSONObject("Description").getString(lang),
                                    pdata.getString("Image"));
                            JSONObject coords = pdata.getJSONObject("Coordinates");
                            record.updateCurrentPage(coords.getInt("x"), coords.getInt("y"));
                            record.addCurrentPage();
                        }
                        record.addPageKeys(ote);
                    }
                    // Section keys are sorted for every painting. Page keys are sorted for all
                    // paintings except indices 4 and 12; those are flagged modified and keep the
                    // order in which addPageKeys received them. The same flag keeps their label
                    // text out of the search in filterPaintings.
                    record.sortSectionKeys();
                    switch (record.getIndex()) {
                        case 4:
                            record.setModified(true);
                            break;
                        case 12:
                            record.setModified(true);
                            break;
                        default:
                            record.sortPageKeys();
                            break;
                    }
                    loaded.add(record);
                }
            }
            catch(JSONException e) {
                Log.e("ListActivity", "parsing error");
            }
            paintings = loaded;
        }

        /**
         * Rebuilds puzzles from Puzzle.json, one record per top-level key, using the first object
         * of that key's array. Each key must be an integer string, and it becomes the record's
         * position. A JSONException ends the work silently, which keeps the records built so far
         * and skips the sort.
         */
        public void loadPuzzles(String lang) {
            puzzles.clear();
            try {
                JSONObject data = new JSONObject(readAsset("Puzzle.json"));
                Iterator<String> ik = data.keys();
                while (ik.hasNext()) {
                    String key = ik.next();
                    puzzleData = data.getJSONArray(key);
                    Record record = new Record();
                    JSONObject box = puzzleData.getJSONObject(0);
                    record.setPosition(Integer.parseInt(key));
                    record.setName(box.getJSONObject("Heading")
                            .getString(lang));
                    record.setDescription(box.getJSONObject("Description")
                            .getString(lang));
                    record.setImage(box.getString("ElleviaImage"));
                    puzzles.add(record);
                }

                Collections.sort(puzzles, new Comparator<Record>() {
                    @Override
                    public int compare(Record o1, Record o2) {
                        if(o1.getPosition() <= o2.getPosition()) return -1;
                        return 0;
                    }
                });
            }
            catch(JSONException e) {

            }
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A new list fragment replaces whatever the container holds. It is tagged
            // "ListFragment" so that refreshListFragment can find it later.
            PaintingListFragment listFragment = new PaintingListFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, listFragment, "ListFragment")
                    .commit();

            if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(ListActivity.this, "Unable to connect to server,please try later", Toast.LENGTH_SHORT).show();
            }
            else {
                 // "init" copies the full list. Any other query goes through filterPaintings,
                 // which also refreshes the fragment.
                 if(lastQuery.equals("init"))
                         filteredPaintings = new ArrayList<Catalog>(paintings);
                 else
                     filterPaintings(lastQuery);
             }
        }
    }

    protected void refreshListFragment() {
        // This does nothing while no fragment carries the "ListFragment" tag, for example while
        // the puzzle or info screen is shown.
        PaintingListFragment listFragment = (PaintingListFragment) getFragmentManager().findFragmentByTag("ListFragment");
        if(listFragment != null) listFragment.updateList();
    }

    /**
     * Decomposes the text to NFD, which splits letters from their combining marks, then deletes
     * those marks. For example, "é" becomes "e" plus U+0301, and the U+0301 is removed.
     */
    public String stripAccents(String s)
    {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the scan started from the bottom toolbar.
        if(requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Barcode barcode = data.getParcelableExtra("barcode");
            // The scanned text is read as a 1-based painting index, so "5" gives position 4.
            // Integer.parseInt throws on text that is not an integer.
            int index = Integer.parseInt(barcode.displayValue) - 1;
            // Values outside 1 to paintings.size() are ignored. This includes every value while
            // paintings is still empty.
            if(index > -1 && index < paintings.size()) {
                // The detail reads the filtered list, so the filter is cleared first.
                filterPaintings("");
                Fragment f = new PaintingDetailFragment();
                Bundle args = new Bundle();
                args.putInt("pos", index);
                f.setArguments(args);
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, f, "ItemFragment").addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * With an empty back stack the default handling applies. Otherwise any visible info,
     * ellevia-info or puzzle fragment is removed before one entry is popped.
     */
    @Override
    public void onBackPressed() {
        if(getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else
        {
            Fragment instructionFragment = getFragmentManager().findFragmentByTag("DetailInfoFragment");
            if(instructionFragment != null && instructionFragment.isVisible())
                getFragmentManager().beginTransaction().remove(instructionFragment).commit();

            Fragment instructionFragment2 = getFragmentManager().findFragmentByTag("UnderdrawingsInfoFragment");
            if(instructionFragment2 != null && instructionFragment2.isVisible())
                getFragmentManager().beginTransaction().remove(instructionFragment2).commit();

            Fragment puzzleFragment = getFragmentManager().findFragmentByTag("puzzleMainFragment");
            if(puzzleFragment != null && puzzleFragment.isVisible())
                getFragmentManager().beginTransaction().remove(puzzleFragment).commit();

            // The pop is queued rather than run at once, unlike the pops in clearBackStack.
            getFragmentManager().popBackStack();

        }
    }

    /**
     * After any back-stack change, lets the painting detail fragment set up its toolbar again.
     * This happens only when that fragment is visible and neither the underdrawings fragment nor
     * the details fragment exists.
     */
    @Override
    public void onBackStackChanged() {
        PaintingDetailFragment f = (PaintingDetailFragment) getFragmentManager().findFragmentByTag("ItemFragment");
        Fragment f2 = getFragmentManager().findFragmentByTag("UnderdrawingsFragment");
        Fragment f3 = getFragmentManager().findFragmentByTag("DetailsFragment");
        if(f2 == null && f3 == null)
            if(f != null && f.isVisible()) {

                f.setupToolbar();
                return;
            }
    }

    /**
     * Each tab highlights its own icon and text and greys the other three, then acts. List, puzzle
     * and info clear the back stack and replace the container. Scan starts ScanActivity for a
     * result and leaves the fragments as they are.
     */
    @Override
    public void onClick(View v) {
        ImageView iv_qr = findViewById(R.id.menu_qr_image);
        ImageView iv_list = findViewById(R.id.menu_list_image);
        ImageView iv_game = findViewById(R.id.menu_game_image);
        ImageView iv_about = findViewById(R.id.menu_info_image);
        TextView tv_qr = findViewById(R.id.menu_qr_text);
        TextView tv_list = findViewById(R.id.menu_list_text);
        TextView tv_game = findViewById(R.id.menu_game_text);
        TextView tv_about = findViewById(R.id.menu_info_text);

        switch (v.getId()) {
            case R.id.toolbar_bottom_list:
                iv_qr.setImageResource(R.drawable.qr);
                tv_qr.setTextColor(Color.GRAY);
                iv_list.setImageResource(R.drawable.list_active);
                tv_list.setTextColor(Color.BLACK);
                iv_game.setImageResource(R.drawable.game);
                tv_game.setTextColor(Color.GRAY);
                iv_about.setImageResource(R.drawable.info);
                tv_about.setTextColor(Color.GRAY);
                PaintingListFragment listFragment = new PaintingListFragment();
                clearBackStack();
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, listFragment, "ListFragment")
                        .commit();

                break;
            case R.id.toolbar_bottom_scan:
                iv_qr.setImageResource(R.drawable.qr_active);
                tv_qr.setTextColor(Color.BLACK);
                iv_list.setImageResource(R.drawable.list);
                tv_list.setTextColor(Color.GRAY);
                iv_game.setImageResource(R.drawable.game);
                tv_game.setTextColor(Color.GRAY);
                iv_about.setImageResource(R.drawable.info);
                tv_about.setTextColor(Color.GRAY);
                Intent scanIntent = new Intent(this, ScanActivity.class);
                // The count is 0 if the load task has not finished yet.
                scanIntent.putExtra("paintingsCount", paintings.size());
                startActivityForResult(scanIntent, 100);

                break;
            case R.id.toolbar_bottom_puzzle:
                iv_qr.setImageResource(R.drawable.qr);
                tv_qr.setTextColor(Color.GRAY);
                iv_list.setImageResource(R.drawable.list);
                tv_list.setTextColor(Color.GRAY);
                iv_game.setImageResource(R.drawable.game_active);
                tv_game.setTextColor(Color.BLACK);
                iv_about.setImageResource(R.drawable.info);
                tv_about.setTextColor(Color.GRAY);
                PuzzleMainFragment puzzleMainFragment = new PuzzleMainFragment();
                clearBackStack();
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, puzzleMainFragment, "puzzleMainFragment")
                        .commit();

                break;
            case R.id.toolbar_bottom_about:
                iv_qr.setImageResource(R.drawable.qr);
                tv_qr.setTextColor(Color.GRAY);
                iv_list.setImageResource(R.drawable.list);
                tv_list.setTextColor(Color.GRAY);
                iv_game.setImageResource(R.drawable.game);
                tv_game.setTextColor(Color.GRAY);
                iv_about.setImageResource(R.drawable.info_active);
                tv_about.setTextColor(Color.BLACK);
                InfoFragment infoFragment = new InfoFragment();
                clearBackStack();
                // The info fragment gets no tag, so refreshListFragment and onBackPressed never
                // find it.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, infoFragment)
                        .commit();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paintings_layout);

        // The listener is registered before any transaction, so it sees every back-stack change.
        getFragmentManager().addOnBackStackChangedListener(this);

        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        preferences.getBoolean("setPuzzles", true);

        FirebaseAnalytics.getInstance(this);

        // check CAMERA permission
        // setup camera permission request

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
        }

            Toolbar myToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            myToolbar.setVisibility(View.VISIBLE);


            // Setting the bottom toolbar as support action bar after the top one makes the bottom
            // toolbar the final action bar.
            myToolbar = findViewById(R.id.toolbar_bottom);
            setSupportActionBar(myToolbar);

            findViewById(R.id.toolbarBottomWrap).setVisibility(View.VISIBLE);

            final TextView toolbarText = findViewById(R.id.toolbar_text);

            toolbarText.setText(R.string.toolbar_text_default);

            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.tabs_ellevia).setVisibility(View.GONE);

            searchView = findViewById(R.id.search);
            searchView.setVisibility(View.VISIBLE);

            // The hint is wrapped in an HTML font tag so that Html.fromHtml applies that colour to
            // the hint text.
            String hint = "<font color = #FF717171>" + getResources().getString(R.string.query_hint) + "</font>";

            searchView.setQueryHint(Html.fromHtml(hint));
        // The load starts with "init", so the list first shows every painting. The listeners below
        // are attached while it runs.
        new DataLoadTask().execute("init");

            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchView sv = (SearchView) v;

                    if(!sv.isIconified()) {
                        toolbarText.setVisibility(View.GONE);
                    }
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    toolbarText.setVisibility(View.VISIBLE);
                    return false;
                }
            });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit, because onQueryTextChange does nothing. An
                // empty submission restores the full list directly instead of filtering.
                if(query.length() > 0) {
                    searchView.setVisibility(View.VISIBLE);
                    filterPaintings(query);
                }
                else if(query.isEmpty()) {
                    filteredPaintings = new ArrayList<Catalog>(paintings);
                    refreshListFragment();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        findViewById(R.id.toolbar_bottom_scan).setOnClickListener(this);
        findViewById(R.id.toolbar_bottom_list).setOnClickListener(this);
        findViewById(R.id.toolbar_bottom_puzzle).setOnClickListener(this);
        findViewById(R.id.toolbar_bottom_about).setOnClickListener(this);
    }
}
