/*
 * Binds a plank day's workout items to rows. Each WorkoutItem's exercise index picks an
 * ExerciseGroup from exercises, and that group supplies the name, the unit and the GIF asset,
 * while the item supplies the amount. Every GIFView bound is collected in gifViews. release()
 * stops them all and empties the list, and views bound after that are collected again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseGroup;
import com.meldarix.thirtydayhomeworkouts.view.GIFView;

import java.util.ArrayList;

import models.WorkoutItem;

/**
 * A plank day's exercises with their GIF and their time ("30 s") or count ("x 12").
 */
public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.ExerciseViewHolder> {

    private final Context context;
    private final ArrayList<ExerciseGroup> exercises;
    private final ArrayList<WorkoutItem> items;
    /**
     * Grows by one on every bind, so a row rebound while scrolling is added again; only release()
     * empties it.
     */
    private final ArrayList<GIFView> gifViews = new ArrayList<>();

    public ExerciseListAdapter(Context context, ArrayList<ExerciseGroup> exercises, ArrayList<WorkoutItem> items) {
        this.context = context;
        this.exercises = exercises;
        this.items = items;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        WorkoutItem item = items.get(position);
        // getExerciseIndex must be a valid position in exercises, or get throws
        // IndexOutOfBoundsException.
        ExerciseGroup exercise = exercises.get(item.getExerciseIndex());
        ((TextView) holder.itemView.findViewById(R.id.tvExerciseName)).setText(exercise.getName());
        // Any unit containing "s" shows as amount then unit, so amount 30 with unit "s" gives "30
        // s"; any other unit shows a count, so amount 12 gives "x 12".
        String unit = exercise.getUnit();
        ((TextView) holder.itemView.findViewById(R.id.tvExerciseDetail)).setText(unit.contains("s") ? item.getAmount() + " " + unit : "x " + item.getAmount());
        GIFView gif = (GIFView) holder.itemView.findViewById(R.id.gifExercise);
        // Made visible on each bind, whatever the layout or an earlier bind left it as.
        gif.setVisibility(View.VISIBLE);
        gif.setGifResource("asset:total/" + exercise.getGifName());
        gifViews.add(gif);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stops every GIF the list started.
     */
    public void release() {
        for (GIFView gif : gifViews) {
            gif.stopGif();
        }
        gifViews.clear();
    }

    static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        ExerciseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
