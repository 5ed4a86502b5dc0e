/*
 * Binds AppUsageItem rows into a RecyclerView: onCreateViewHolder inflates usage_row once per
 * recycled view, ViewHolder looks up its three views a single time, and onBindViewHolder fills
 * them for one position. The list is held by reference, so a caller that changes it must notify
 * the adapter itself.
 */
package app.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.List;

/**
 * Rows of the data usage list: each app's icon, label and usage, in the order given.
 */
public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.ViewHolder> {
    private final Context context;
    private final List<AppUsageItem> items;

    public AppUsageAdapter(Context context, List<AppUsageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.usage_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppUsageItem item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.label.setText(item.getAppName());
        holder.usage.setText(item.getUsage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        TextView usage;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a reused row does no view search.
            icon = (ImageView) view.findViewById(R.id.icon);
            label = (TextView) view.findViewById(R.id.label);
            usage = (TextView) view.findViewById(R.id.usage);
        }
    }
}
