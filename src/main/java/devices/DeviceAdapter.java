/*
 * Holds the caller's list by reference, so refresh() after an in-place change redraws all rows
 * against the new contents. onBindViewHolder fills a row's name and IP and attaches a click
 * handler that starts ConnectedDevicesDetailActivity with the whole device as a parcelable extra.
 */
package devices;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.garrilia.studio.apps.wifi.password.hacker.scanAct.ConnectedDevicesDetailActivity;

import java.util.ArrayList;

/**
 * Rows of name and IP address for a list of devices. The list is shared with its owner, which may
 * change it in place and call refresh(). A tap opens the device's detail screen.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder> {

    private ArrayList<ConnectedDevice> devices;
    private Context context;

    public DeviceAdapter(ArrayList<ConnectedDevice> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    public void refresh() {
        // notifyDataSetChanged rebinds every visible row without per-item animation, so it works
        // for any kind of change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.item_connected_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        final ConnectedDevice device = devices.get(position);
        holder.name.setText(device.getDeviceName());
        holder.ip.setText(device.getIpAddress());
        // The listener is set on every bind, so a recycled row always opens the device now bound
        // to it, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ConnectedDevicesDetailActivity.class);
                // The device goes in under the key "deviceDetails"; the detail screen must read
                // that same key.
                intent.putExtra("deviceDetails", device);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {

        TextView name, ip;

        DeviceHolder(View itemView) {
            super(itemView);
            // Found once per holder, so rebinding does no view search.
            name = (TextView) itemView.findViewById(R.id.tv_device_name);
            ip = (TextView) itemView.findViewById(R.id.tv_ip);
        }
    }
}
