/*
 * Binds each network name and its caps text from two parallel lists into a wifi_list_item row, and
 * opens RESActivity with that row's name when the row is tapped. The row count comes from names,
 * and caps is read at the same position. Each ViewHolder finds its two text views once per
 * inflated row, and binding only sets text and a listener.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.garrilia.studio.apps.wifi.password.hacker.RESActivity;

import java.util.ArrayList;

/**
 * One row per network name with its caps text. A tap opens RESActivity with extra "wifiName".
 */
public class WifiRecyclerViewAdapter extends RecyclerView.Adapter<WifiRecyclerViewAdapter.ViewHolder> {
    private ArrayList<String> names;
    private ArrayList<String> caps;
    private Context context;

    /**
     * The name and caps lists are held by reference, not copied, so the caller's changes show once
     * the adapter is notified.
     */
    public WifiRecyclerViewAdapter(ArrayList<String> names, ArrayList<String> caps, ArrayList<String> levels, Context context) {
        this.names = names;
        this.caps = caps;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is captured as a final local so the listener, which is replaced on every bind,
        // sends the name for the row's current position even after the holder is recycled.
        final String name = names.get(position);
        holder.name.setText(name);
        holder.caps.setText(caps.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RESActivity.class);
                // The receiving screen must read the name under the same "wifiName" key.
                intent.putExtra("wifiName", name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only names sets the count, so caps must hold at least as many entries or binding throws
        // IndexOutOfBoundsException.
        return names.size();
    }

    /**
     * Caches the name and caps views of one row so onBindViewHolder does not repeat findViewById
     * for each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView caps;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_wifi_name);
            caps = (TextView) itemView.findViewById(R.id.tv_wifi_caps);
        }
    }
}
