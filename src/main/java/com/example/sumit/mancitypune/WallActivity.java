/*
 * Shows wall posts, fetched as JSON over HTTP with Volley, in a RecyclerView, and the floating
 * button opens the about screen. loadndgc shows a progress dialog, queues a GET request, turns the
 * response into Walls objects and swaps in a new WallAdapter that holds them. It runs once during
 * onCreate and again each time the scroll listener asks for more. The progress dialog pd is shared
 * between these calls: it must be built before loadndgc first runs, and a response or a non-null
 * error dismisses it.
 */
package com.example.sumit.mancitypune;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kosalgeek.android.json.JsonConverter;

import java.util.ArrayList;

public class WallActivity extends AppCompatActivity {
    final String TAG = "MainActivity";
    RecyclerView rvNasscom;
    FloatingActionButton floatimageupload;
    ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall);
        // This must come before loadndgc is called below, because loadndgc calls show on it.
        pd = new ProgressDialog(this);
        pd.setMessage("loading");

        floatimageupload = findViewById(R.id.floatimageupload);
        floatimageupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Aboutus.class);
                startActivity(i);
            }
        });

        rvNasscom = findViewById(R.id.rvNasscom);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        // Fixed size lets the list skip re-measuring itself when the adapter's contents change. Up
        // to 20 offscreen item views are kept ready to show again without rebinding.
        rvNasscom.setHasFixedSize(true);
        rvNasscom.setItemViewCacheSize(20);
        rvNasscom.setDrawingCacheEnabled(true);

        rvNasscom.setLayoutManager(linearLayoutManager);

        loadndgc();
        rvNasscom.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {


                // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is
                // fully visible. Scrolling to that position holds the list at its current top row
                // while the data reloads.
                int lastFirstVisiblePosition = ((LinearLayoutManager) rvNasscom.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                rvNasscom.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                // Fetches the same URL again and replaces the whole list; current_page is not
                // passed on.
                loadndgc();


            }
        });

    }

    public void loadndgc() {
        String url = "http://vga.media.example/manchestercityclub/wall.php";

        // Dismissed when a response arrives or when a non-null error arrives.
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                JsonConverter<Walls> jsonConverter = new JsonConverter<>();
                // Each element of the JSON array becomes one Walls object with its verses, image
                // and location fields filled.
                ArrayList<Walls> walls = jsonConverter.toArrayList(response, Walls.class);

                WallAdapter adapter = new WallAdapter(getApplicationContext(), walls);

                // Passing false keeps the current row views in place instead of recycling them all
                // before the new adapter binds its data.
                rvNasscom.swapAdapter(adapter, false);

                pd.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    Log.d(TAG, error.toString());
                    Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }

            }
        }
        );

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        // Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        );


    }
}
