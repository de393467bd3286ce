/*
 * Shows favourite BabyName entries in a RecyclerView, where a null entry becomes a loading row
 * with an indeterminate progress bar. getItemViewType picks 0 for a name and 1 for null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills name rows with the
 * name, a gender label and a first-letter image. Clicks go through NameItemClickListener to the
 * Analytics tracker created in the constructor.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;

import app.callbacks.NameClickListener;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.FontUtils;
import app.model.BabyName;
import app.util.ColorPalette;
import app.util.LetterDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity context;
    public List<BabyName> names;
    public Analytics tracker;
    /**
     * Each bind asks this palette for the color of the letter image.
     */
    public ColorPalette colorPalette = ColorPalette.DEFAULT;
    /**
     * Overwritten with the letter drawable of each row as it is bound.
     */
    public LetterDrawableFactory letterDrawable;

    public FavoritesAdapter(final FragmentActivity context, final ArrayList<BabyName> names,
                            final NameClickListener listener) {
        this.context = context;
        this.names = names;
        this.tracker = new Analytics(context, listener);
        this.tracker.trackScreen(FavoritesAdapter.class);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until names is set.
        return names == null ? 0 : names.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1; any other value returns null.
        if (viewType == 0) { // for call the layout favorite_item_row
            // The view is inflated with the parent but not attached to it, so the row takes the
            // parent's layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.favorite_item_row, parent, false);
            return new FavoriteViewHolder(view);
        } else if (viewType == 1) { // for call the layout item_loading
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new FavoriteLoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides how to bind, so loading rows never read a list entry.
        if (holder instanceof FavoriteViewHolder) {
            ///populate item
            FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;
            BabyName name = names.get(position);
            favoriteHolder.nameText.setText(name.name);
            // Gender "0" shows the male string; any other value, such as "1", shows female.
            favoriteHolder.genderText.setText((name.gender.equals("0")) ? context.getResources().getString(R.string.male) : context.getResources().getString(R.string.female));
            String letter = name.name;
            // The name "abc" gives "A"; a null or empty name falls back to "A".
            if (letter == null || letter.isEmpty()) {
                letter = "A";
            } else {
                letter = letter.substring(0, 1).toUpperCase();
            }
            favoriteHolder.letterImage.setImageDrawable(letterDrawable = LetterDrawableFactory.getInstance().getDrawable(letter, colorPalette.getColor()));
            // Integrate click listener
            favoriteHolder.itemView.setOnClickListener(new NameItemClickListener(this, position));
        } else if (holder instanceof FavoriteLoadingViewHolder) {
            FavoriteLoadingViewHolder loadingViewHolder = (FavoriteLoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list [name, name, null] yields types 0, 0, 1, which puts the loading row last.
        return (names.get(position) == null) ? 1 : 0; // null entries are shown as the loading row
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView genderText;
        public ImageView letterImage;
        public View itemView;

        public FavoriteViewHolder(final View itemView) {
            super(itemView);

            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.txt_baby_name);
            genderText = (TextView) itemView.findViewById(R.id.txt_gender);
            letterImage = (ImageView) itemView.findViewById(R.id.img_letter);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img_loading);
            // The font is applied once per holder, so rebinding the row does not reset it.
            FontUtils.setFont(nameText, "fonts/sinhala.ttf");
        }
    }

    public class FavoriteLoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FavoriteLoadingViewHolder(final View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
