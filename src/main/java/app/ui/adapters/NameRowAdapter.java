/*
 * Shows BabyName entries as plain rows in a RecyclerView, where a null entry becomes a loading row
 * with an indeterminate progress bar. getItemViewType picks 0 for a name and 1 for null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills name rows with the name,
 * a first-letter image and a new tag shown only when newTag is 1. Clicks go through
 * NameRowClickListener to the Analytics tracker made in the constructor, and the constructor also
 * records the screen once.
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

public class NameRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity context;
    public List<BabyName> names;
    public Analytics tracker;
    /**
     * Asked for a color on each bind of a name row.
     */
    public ColorPalette colorPalette = ColorPalette.DEFAULT;
    /**
     * Overwritten with each bound row's letter drawable.
     */
    public LetterDrawableFactory letterDrawable;

    public NameRowAdapter(final FragmentActivity context, final ArrayList<BabyName> names, final NameClickListener listener) {
        this.context = context;
        this.names = names;
        this.tracker = new Analytics(context, listener);
        this.tracker.trackScreen(NameRowAdapter.class);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return names == null ? 0 : names.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1; any other value returns null.
        if (viewType == 0) { // for call the layout name_item_row
            // The view is inflated with the parent but not attached, so it takes the parent's
            // layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.name_item_row, parent, false);
            return new NameViewHolder(view);
        } else if (viewType == 1) { // for call the layout item_loading
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new NameLoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class picks the binding path, so loading rows never read a list entry.
        if (holder instanceof NameViewHolder) {
            ///populate item
            NameViewHolder nameHolder = (NameViewHolder) holder;
            BabyName name = names.get(position);
            nameHolder.nameText.setText(name.name);
            String letter = name.name;
            // The name "abc" gives "A"; a null or empty name falls back to "A".
            if (letter == null || letter.isEmpty()) {
                letter = "A";
            } else {
                letter = letter.substring(0, 1).toUpperCase();
            }
            nameHolder.letterImage.setImageDrawable(letterDrawable = LetterDrawableFactory.getInstance().getDrawable(letter, colorPalette.getColor()));
            // newTag 1 shows the tag. Any other value hides it with GONE, so it takes up no space.
            nameHolder.newTagText.setVisibility(name.newTag == 1?View.VISIBLE:View.GONE);
            // Integrate click listener
            nameHolder.itemView.setOnClickListener(new NameRowClickListener(this, position));
        } else if (holder instanceof NameLoadingViewHolder) {
            NameLoadingViewHolder loadingViewHolder = (NameLoadingViewHolder) holder;
            // A loading row only needs its bar set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list [name, null] yields types 0 and 1.
        return (names.get(position) == null) ? 1 : 0; // null entries are shown as the loading row
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView newTagText;
        public ImageView letterImage;
        public View itemView;

        public NameViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.txt_baby_name);
            newTagText = (TextView) itemView.findViewById(R.id.txt_new_tag);
            letterImage = (ImageView) itemView.findViewById(R.id.img_letter);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img_loading);
            // The font is set once per holder, not on each bind.
            FontUtils.setFont(nameText, "fonts/sinhala.ttf");
        }
    }

    public class NameLoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public NameLoadingViewHolder(final View view) {
            super(view);

            // The bar is found by R.id.progressBar in the item_loading layout.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
