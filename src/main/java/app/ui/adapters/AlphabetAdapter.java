/*
 * Binds a list of Letter items to RecyclerView rows. Each row shows the letter text and a
 * generated letter image. Row clicks go through AlphabetClickListener to the Analytics tracker
 * built in the constructor, and the constructor also records the screen once when the adapter is
 * created.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;

import app.callbacks.NameClickListener;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.FontUtils;
import app.model.Letter;
import app.util.ColorPalette;
import app.util.LetterDrawableFactory;

import java.util.List;

public class AlphabetAdapter extends RecyclerView.Adapter {

    public List<Letter> letters;
    public final Analytics tracker;
    public final Context context;

    public AlphabetAdapter(Context context, List<Letter> letters, final NameClickListener listener) {
        this.letters = letters;
        this.context = context;
        // The tracker is given the click listener, and row clicks are reported only through its
        // trackClick.
        this.tracker = new Analytics(context, listener);
        this.tracker.trackScreen(AlphabetAdapter.class);
    }

    @Override
    public int getItemCount() {
        // letters must not be null here, because size is called on it directly.
        return letters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated without a parent, so explicit RecyclerView layout params are set:
        // full width, and height wrapping the content.
        View convertView = inflater.inflate(R.layout.alphabet_item, null, false);
        convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // set the view's size, margins, paddings and layout parameters
        AlphabetViewHolder viewHolder = new AlphabetViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlphabetViewHolder holder = (AlphabetViewHolder) viewHolder;
        Letter item = letters.get(position);
        holder.labelText.setText(item.letter);
        String letter = item.letter;
        // The image uses only the first character, upper-cased: the label "abc" gives "A" and "b"
        // gives "B". A null or empty label falls back to "A".
        if (letter == null || letter.isEmpty()) {
            letter = "A";
        } else {
            letter = letter.substring(0, 1).toUpperCase();
        }
        ColorPalette mColorPalette = ColorPalette.DEFAULT;
        // The color is taken again from ColorPalette.DEFAULT on each bind.
        LetterDrawableFactory.LetterDrawableProvider provider = LetterDrawableFactory.getInstance();
        holder.letterImage.setImageDrawable(provider.getDrawable(letter, mColorPalette.getColor()));
        // Integrate click listener
        holder.itemView.setOnClickListener(new AlphabetClickListener(this, position, item));

    }

    public class AlphabetViewHolder extends RecyclerView.ViewHolder
    {
        public TextView labelText;
        public ImageView letterImage;
        public View itemView;
        public AlphabetViewHolder(View itemView) {
            super(itemView);
            this.letterImage = (ImageView) itemView.findViewById(R.id.grid_item_image);
            labelText = (TextView) itemView.findViewById(R.id.grid_item_label);
            this.itemView = itemView;
            // Each label gets the font at fonts/sinhala.ttf once, when its holder is created, not
            // on each bind.
            FontUtils.setFont(labelText, "fonts/sinhala.ttf");
        }
    }

}
