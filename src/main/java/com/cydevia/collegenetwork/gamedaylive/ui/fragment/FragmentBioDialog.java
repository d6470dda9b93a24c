/*
 * Dialog fragment that fetches one bio entry by URL and shows its title, photo, position and, for
 * players, class, home town, high school and height or weight. newInstance stores the URL in the
 * arguments. onCreate injects SchoolService and reads the URL back. onViewCreated finds the views,
 * tints the title border from the host's school metadata, then asks the service for the entry and
 * fills the views in the success callback. Injection in onCreate must happen before onViewCreated
 * uses m_schoolService.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.GameDayLiveApplication;
import com.cydevia.collegenetwork.gamedaylive.MainActivity;
import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.BioEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.RosterListAdapter;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentBioDialog extends DialogFragment {
    private static final String ARG_BIO_URL = "bio_url";
    private StickyListHeadersListView m_listView;
    private RosterListAdapter m_rosterListAdapter;
    private TextView m_title;
    private ImageView m_playerImage;
    private TextView m_position;
    private String m_bioUrl;
    private TextView m_classTextView;
    private TextView m_bioHomeTown;
    private TextView m_bioHighSchool;
    private TextView m_bioHeightWeight;
    private View m_titleBorder;

    /**
     * Set by the inject adapter's injectMembers during onCreate; it stays null until then.
     */
    @Inject
    SchoolService m_schoolService;

    public static FragmentBioDialog newInstance(String bioUrl) {
        FragmentBioDialog fragment = new FragmentBioDialog();

        // With a null URL the fragment gets no arguments and keeps the default dialog style, so
        // m_bioUrl stays null and null is passed to getBioEntry.
        if (bioUrl != null) {
            Bundle args = new Bundle();
            args.putString(ARG_BIO_URL, bioUrl);

            fragment.setArguments(args);
            // A theme of 0 keeps the default dialog theme and only drops the title bar.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        return fragment;
    }

    /**
     * The framework needs this public no-arg constructor to recreate the fragment, which then
     * restores the URL from its arguments.
     */
    public FragmentBioDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills m_schoolService through the application's object graph.
        GameDayLiveApplication.get(getActivity()).inject(this);

        if (getArguments() != null) {
            m_bioUrl = getArguments().getString(ARG_BIO_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bio, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        m_title = (TextView) view.findViewById(R.id.txt_bio_title);
        m_titleBorder = view.findViewById(R.id.view_border);
        m_playerImage = (ImageView) view.findViewById(R.id.img_bio_player);
        m_position = (TextView) view.findViewById(R.id.txt_bio_position);
        m_classTextView = (TextView) view.findViewById(R.id.txt_bio_class);
        m_bioHomeTown = (TextView) view.findViewById(R.id.txt_bio_home_town);
        m_bioHighSchool = (TextView) view.findViewById(R.id.txt_bio_high_school);
        m_bioHeightWeight = (TextView) view.findViewById(R.id.txt_bio_height_weight);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dialogProgressBar);
        GameDayLiveApplication.get(getActivity()).getSchoolCode();

        // The cast assumes the host is MainActivity. Without metadata, the border keeps the colour
        // set in the layout.
        if (getActivity() != null && ((MainActivity) getActivity()).getSchoolMetadata() != null)
            m_titleBorder.setBackgroundColor(((MainActivity) getActivity()).getSchoolMetadata().getGradientDarkColor());

        m_schoolService.getBioEntry(m_bioUrl, new SuccessCallback<BioEntry>() {
            @Override
            protected void success(BioEntry bioEntry) {
                m_title.setText(bioEntry.getDisplayTitle());
                // Picasso loads the photo asynchronously and sets it on the image view when the
                // load finishes.
                Picasso.with(FragmentBioDialog.this.getActivity()).
                        load(bioEntry.photo_url)
                        .into(m_playerImage);

                // The position line is hidden when the raw position_event is empty, even though
                // the display text comes from getPositionOrEventValue.
                if (StringUtils.isNotEmpty(bioEntry.position_event)) {
                    m_position.setText(bioEntry.getPositionOrEventValue());
                } else {
                    m_position.setVisibility(View.GONE);
                }

                // For entries that are not players, the class, home town, high school and size
                // views keep their layout defaults.
                if (bioEntry.isPlayer()) {
                    m_classTextView.setText("Class: " + bioEntry.eligibility);
                    m_bioHomeTown.setText("Home Town: " + bioEntry.hometown);
                    m_bioHighSchool.setText("High School: " + bioEntry.lastschool);
                    // Weight is shown only for non-female entries with a weight. For example,
                    // height "6-2" with an empty weight gives "Height: 6-2", and an empty height
                    // gives "Height: -".
                    if (!bioEntry.isFemale() && !StringUtils.isEmpty(bioEntry.weight)) {
                        m_bioHeightWeight.setText("Height / Weight: " + bioEntry.height + " / " + bioEntry.weight);
                    } else {
                        m_bioHeightWeight.setText("Height: " + (StringUtils.isNotEmpty(bioEntry.height) ? bioEntry.height : "-"));
                    }
                }

                // The spinner is hidden only after every field has been filled by a successful
                // response.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
