/*
 * Binds a list of Walls to card rows. Each row loads the post image, whose URL is a fixed images
 * base with the file name appended, along with a fixed club logo, the text and the location.
 * Long-pressing the post image passes the same URL to the system DownloadManager, which saves the
 * file under ManCPune on external storage. The list is kept as the constructor receives it and is
 * only read; a null list shows no rows.
 */
package com.example.sumit.mancitypune;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.util.ArrayList;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.WallViewHolder> {

    private ArrayList<Walls> walls;
    private Context context;

    public WallAdapter(Context context, ArrayList<Walls> walls) {
        this.context = context;
        this.walls = walls;
    }

    @Override
    public WallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still applies the layout params from the XML.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutwall, parent, false);


        return new WallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WallViewHolder holder, int position) {
        Walls nasscom = walls.get(position);

        // For example, an image of "a.jpg" gives the images base URL ending in a.jpg; a null image
        // appends the text null.
        final String fullUrl = "http://vga.media.example/manchestercityclub/images/" + nasscom.image;

        // ALL caches both the downloaded original and the resized result, and the club logo is
        // shown while the image loads.
        Glide.with(context).load(fullUrl).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.mclogo)
                .into(holder.nasscomImageView);

        // Every row loads the same logo, and SOURCE keeps only the original download in cache.
        Glide.with(context).load("http://vga.media.example/manchestercityclub/logo/mclogo.jpg")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(holder.ngdclogoImageView);

        holder.nasscomText.setText(nasscom.verses);
        holder.wallLocation.setText(nasscom.location);

        // A new listener is set on every bind, replacing the one from the view's previous row, so
        // a recycled view downloads the image it currently shows.
        holder.nasscomImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                downloadFile(fullUrl);
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;

            }

        });


    }

    @Override
    public int getItemCount() {
        return (walls != null ? walls.size() : 0);
    }

    public static class WallViewHolder extends RecyclerView.ViewHolder {
        public CardView cvNasscom;
        public CircularImageView ngdclogoImageView;
        public TextView nasscomText;
        public TextView wallLocation;
        public ImageView nasscomImageView;

        public WallViewHolder(View itemView) {
            super(itemView);
            cvNasscom = itemView.findViewById(R.id.cvNasscom);
            ngdclogoImageView = itemView.findViewById(R.id.ngdclogoImageView);
            nasscomImageView = itemView.findViewById(R.id.ngdcImageView);
            wallLocation = itemView.findViewById(R.id.ngdclocation);
            nasscomText = itemView.findViewById(R.id.ngdcTextView);
        }
    }


    public void downloadFile(String url) {

        // Creates ManCPune and any missing parent folders on external storage so it can serve as
        // the download destination.
        File direct = new File(Environment.getExternalStorageDirectory() + "/ManCPune");

        if (!direct.exists()) {
            direct.mkdirs();
        }


        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The last path segment of this URL becomes the saved file name; for example, a URL ending
        // in /a.jpg is saved as a.jpg.
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Wi-Fi or mobile data only, and not while roaming. Each image is saved under its own
        // name from the URL, in ManCPune.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Demo")
                .setDescription("Something useful. No, really.")
                .setDestinationUri(Uri.fromFile(new File(direct, downloadUri.getLastPathSegment())));


        // enqueue returns at once and the system service performs the download; the returned
        // download id is not kept.
        mgr.enqueue(request);

    }
}
