/*
 * Lists the available media for one school and sport. newInstance stores both values in the
 * argument bundle, and onCreateView reads them back. onViewCreated asks a new MediaService for the
 * media, and on success builds a MediaListAdapter over the returned list and attaches it to the
 * list view. The adapter inflates media_row rows, reuses them through a ViewHolder kept in each
 * row's tag, and fills in the title, subtitle and preview image for each position.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.service.MediaService;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentMediaList extends BaseFragment {
    /**
     * These bundle keys are shared by newInstance, which writes them, and onCreateView, which
     * reads them.
     */
    private static final String ARG_SCHOOL = "school";
    private static final String ARG_SPORT = "sport";

    private ListView m_mediaListView;
    private String m_school;
    private String m_sport;
    private MediaListAdapter m_mediaListAdapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so the inputs travel
     * in the arguments rather than through the constructor.
     */
    public FragmentMediaList() {
        // Required empty public constructor
    }

    /**
     * Keeping the values in the arguments bundle lets them survive when the framework recreates
     * the fragment.
     */
    public static FragmentMediaList newInstance(String school, String sport) {
        FragmentMediaList fragment = new FragmentMediaList();
        Bundle args = new Bundle();
        args.putString(ARG_SCHOOL, school);
        args.putString(ARG_SPORT, sport);
        fragment.setArguments(args);

        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This assumes the fragment was built by newInstance; without arguments, getArguments()
        // returns null and this line throws.
        m_school = getArguments().getString(ARG_SCHOOL);
        m_sport = getArguments().getString(ARG_SPORT);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_media_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        m_mediaListView = (ListView) view.findViewById(R.id.list_media);

        // A fresh service and request are made each time the view is created, for example after
        // returning from the back stack.
        MediaService mediaService = new MediaService();

        mediaService.getAvailableMedia(m_school, m_sport, new Callback<MediaService.MediaResponse>() {
            @Override
            public void success(MediaService.MediaResponse mediaResponse, Response response) {
                // The screen may have been left before the response arrived.
                if (getActivity() == null) return;

                // A new adapter replaces the previous one on every successful response.
                m_mediaListAdapter = new MediaListAdapter(getActivity(), R.layout.media_row, mediaResponse.getAVMediaList());
                m_mediaListView.setAdapter(m_mediaListAdapter);
                m_mediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final AVMedia media = m_mediaListAdapter.getItem(position);
                    }
                });

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * The same list is handed to ArrayAdapter, which supplies the count and getItem, and is also
     * kept here for getView.
     */
    public static class MediaListAdapter extends ArrayAdapter<AVMedia> {
        private List<AVMedia> m_AVMediaList;
        private LayoutInflater m_layoutInflater;

        public MediaListAdapter(Context context, int resource, List<AVMedia> mediaList) {
            super (context, resource, mediaList);

            this.m_AVMediaList = mediaList;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is looked up again on every call, from the adapter's context.
            m_layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null parent means the row's layout params from its XML root are
                // not applied.
                convertView = m_layoutInflater.inflate(R.layout.media_row, null);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);
                viewHolder.sub_title = (TextView) convertView.findViewById(R.id.txt_sub_title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.img_media_preview);

                // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            AVMedia media = m_AVMediaList.get(position);
            viewHolder.title.setText(media.event_title);
            // The subtitle is shown only when it differs from the title, ignoring case. For
            // example, a title of "Game 1" with a subtitle of "GAME 1" leaves the subtitle blank.
            // event_title must be non-null here.
            if( !media.event_title.equalsIgnoreCase(media.subtitle)) {
                viewHolder.sub_title.setText( media.subtitle );
            }else {
                viewHolder.sub_title.setText("");
            }
            // The image loads only when the media has a non-empty URL; else a recycled row's
            // picture and pending load are cleared.
            if (StringUtils.isNotEmpty(media.getBestQualityImageUrl()))
                Picasso.with(getContext()).load(Uri.parse(media.getBestQualityImageUrl())).into(viewHolder.image);
            else {
                // Cancelling stops a load started for this row's earlier position from landing
                // after the image is cleared.
                Picasso.with(getContext()).cancelRequest(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
            }

            return convertView;
        }

        /**
         * The holder caches the three child views of one inflated media_row.
         */
        private class ViewHolder {
            public TextView title;
            public TextView sub_title;
            public ImageView image;
        }
    }
}
