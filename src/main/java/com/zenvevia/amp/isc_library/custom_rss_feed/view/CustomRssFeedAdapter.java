/*
 * Binds a list of RssArticle objects to a RecyclerView, drawing position 0 as a larger featured
 * row and every later position as a regular row. The featured row shows a fixed top-cell
 * description, or the app name, where a date would go. Regular rows show the publish date
 * shortened by _convertRawDateStringToShortDateString. Both load their image from the enclosure
 * URL through GlideImageLoader, and tapping a row starts CustomRssArticleActivity with the article
 * link stored under ARTICLE_URL.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.isc_library.custom_rss_feed.model.RssArticle;
import com.zenvevia.amp.isc_library.custom_rss_feed.view.utility.GlideImageLoader;
import com.zenvevia.amp.lib.LibraryApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomRssFeedAdapter extends RecyclerView.Adapter<AbstractArticleViewHolder> {
    /**
     * Extra key shared with CustomRssArticleFragment, which reads the link back from its arguments
     * under this same name.
     */
    public static final String ARTICLE_URL = "article_url";
    private static final String TAG = "CustomRssFeedAdapter";
    /**
     * Kept as the reference passed in; position i shows articles.get(i), so the first article is
     * always the featured one.
     */
    private final List<RssArticle> articles;
    /**
     * May be null, in which case the featured row falls back to the app name.
     */
    private String mRSSTopCellDescription;

    public CustomRssFeedAdapter(String description, List<RssArticle> rssArticles) {
        this.mRSSTopCellDescription = description;
        this.articles = rssArticles;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is a resource id, so onCreateViewHolder and onBindViewHolder compare
        // against the same two ids.
        if (position == 0) {
            return R.id.featured_article;
        }
        return R.id.article;
    }

    @Override
    public AbstractArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == R.id.featured_article) {
            Log.i(TAG, "onCreateViewHolder: creating ViewHolder for the FeaturedArticle");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rss_featured_article, parent, false);
            return new FeaturedArticle(v);
        }else if(viewType == R.id.article) {
            Log.i(TAG, "onCreateViewHolder: creating ViewHolder for new Article");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rss_article, parent, false);
            return new Article(v);
        }

        // getItemViewType yields only the two ids above, so this null return is not reached
        // through this adapter.
        Log.i(TAG, "onCreateViewHolder: No view type detected - returning null");
        return null;
    }

    @Override
    public void onBindViewHolder(AbstractArticleViewHolder holder, int i) {
        // An empty list gives a count of zero, so binding never runs when there are no articles.
        RssArticle article = articles.get(i);

        if(holder.getItemViewType() == R.id.featured_article) {
            // Read from the application context on every bind, but used only when no top-cell
            // description is set.
            String appName = LibraryApplication.context.getString(R.string.app_name);

            FeaturedArticle featuredArticle = (FeaturedArticle)holder;
            featuredArticle.titleTextView.setText(article.getTitle());
            // Show the top cell description where the date would be, or the app name if none is set
            featuredArticle.publishDateTextView.setText(mRSSTopCellDescription != null ? mRSSTopCellDescription : appName);

            // Image loading
            GlideImageLoader.loadImage(featuredArticle.articleImageImageView, article.getEnclosureUrl());

            // On Click
            featuredArticle.itemView.setOnClickListener(new CustomRssFeedAdapter.ArticleClickListener(article.getLink()));

        }else if(holder.getItemViewType() == R.id.article) {
            String articleTitle = article.getTitle();
            String articleDate = _convertRawDateStringToShortDateString(article.getPubDate());

            Article regularArticle = (Article)holder;
            regularArticle.titleTextView.setText(articleTitle);
            regularArticle.publishDateTextView.setText(articleDate);

            GlideImageLoader.loadImage(regularArticle.articleImageImageView, article.getEnclosureUrl());

            //On Click
            regularArticle.itemView.setOnClickListener(new CustomRssFeedAdapter.ArticleClickListener(article.getLink()));
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Suppressed because the output pattern uses the device's default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private String _convertRawDateStringToShortDateString(String rawDate) {
        try {
            // Matches RFC 822 style dates as used in RSS, with English day and month names so they
            // parse whatever the device language is.
            SimpleDateFormat simpleDateFormatInput = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            // Month is unpadded and day is padded: day 7 of month 3 prints as 3/07 followed by the
            // four-digit year.
            SimpleDateFormat simpleDateFormatOutput = new SimpleDateFormat("M/dd/yyyy");

            Date date = null;
            try {
                date = simpleDateFormatInput.parse(rawDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // When parsing failed, date is still null, format throws, and the outer catch returns
            // the empty string.
            return simpleDateFormatOutput.format(date);

        } catch (Exception e) {
            // Unparseable or missing dates are shown as empty text
            return "";
        }
    }

    /**
     * Inner listener bound to one article's link; a new one is attached on every bind and replaces
     * the row's previous listener.
     */
    private class ArticleClickListener implements View.OnClickListener {

        private String articleLink;

        public ArticleClickListener(String link) {
            this.articleLink = link;
        }

        @Override
        public void onClick(View view) {
            // Open the article in a web view
            Intent articleIntent = new Intent(LibraryApplication.context, CustomRssArticleActivity.class);
            Bundle extras = new Bundle();
            extras.putString(ARTICLE_URL, articleLink);
            articleIntent.putExtras(extras);
            // The intent is built with the application context but started from the clicked view's
            // own context.
            view.getContext().startActivity(articleIntent);
        }
    }

    /**
     * Holder for position 0 that points the base fields at the featured layout's views.
     */
    class FeaturedArticle extends AbstractArticleViewHolder {
        public FeaturedArticle(View itemView) {
            super(itemView);

            publishDateTextView = itemView.findViewById(R.id.featured_article_pubDate_textView);
            titleTextView = itemView.findViewById(R.id.featured_article_title_textView);
            articleImageImageView = itemView.findViewById(R.id.featured_article_thumbnail_imageView);
        }
    }

    /**
     * Holder for every other position that points the base fields at the regular article layout's
     * views.
     */
    class Article extends AbstractArticleViewHolder {
        public Article(View itemView) {
            super(itemView);

            publishDateTextView = itemView.findViewById(R.id.article_pubDate_textView);
            titleTextView = itemView.findViewById(R.id.article_title_textView);
            articleImageImageView = itemView.findViewById(R.id.article_thumbnail_imageView);
        }
    }
}
