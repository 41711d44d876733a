/*
 * Shows a fixed pair of incense slots, each counting down to its model's end time. A background
 * thread sends a message every second to a main-looper Handler, which calls refreshItems.
 * refreshItems updates the timer text of every bound holder and removes expired models. It then
 * rebinds the list and notifies the RefreshListener. setModels and addModel start the counter when
 * models exist, and it stops itself once the list is empty.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.model.FoXiangModel;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.foxiangview.FoXiangView;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 佛香列表适配器
 */
public class FoXiangAdapter extends RecyclerView.Adapter<FoXiangAdapter.FoXiangHolder> {

    /**
     * Every holder bound so far, each added once, so refreshItems can update timers in place.
     */
    private List<FoXiangHolder> holders = new ArrayList<>();
    private Context context;
    private List<FoXiangModel> models;
    /**
     * Scratch list filled during one refresh pass and emptied right after removal, so it is empty
     * between passes.
     */
    private List<FoXiangModel> expiredModels;
    private CounterThread counter;
    private Animation blinkAnimation;

    private RefreshListener refreshListener;

    private Handler handler;

    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Runs on the main thread on each counter tick. Expired models are gathered first and removed
     * after the loop, so every holder in the same pass still reads models by its old index.
     */
    private void refreshItems() {
        for (FoXiangHolder holder : holders) {
            // A slot past the end of models is an empty slot and has no timer to update.
            if (holder.position >= models.size()) {
                continue;
            }
            FoXiangModel model = models.get(holder.position);
            long seconds = getRemainingSeconds(model.getEndTime());
            // Whole seconds are used, so an item with 999 ms left gives 0 and counts as expired on
            // this tick.
            if (seconds > 0) {
                holder.timer.setText(TimeUtils.formatDuration(seconds));
            } else {
                expiredModels.add(model);
            }
        }
        if (expiredModels.size() > 0) {
            models.removeAll(expiredModels);
            expiredModels.clear();
            // 刷新列表
            notifyDataSetChanged();

            // With nothing left to count down, the thread is stopped; addModel or setModels start
            // a new one.
            if (models.size() == 0) {
                stopCounter();
            }
            Logger.log("MineFoXiangAdapter === onItemRefresh");
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    private class CounterThread extends Thread {
        private boolean stopped = false;

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        @Override
        public void run() {
            // The message is sent before sleeping, so the first refresh comes at once. Any
            // exception, an interrupt included, is swallowed and the loop goes on until stopped is
            // set.
            while (!stopped) {
                try {
                    handler.sendEmptyMessage(1);
                    Thread.sleep(1000);
                    Logger.log("MineFoXiangAdapter === Counter");
                } catch (Exception e) {
                }
            }
        }

        public boolean isStopped() {
            return stopped;
        }
    }

    public List<FoXiangModel> getModels() {
        return models;
    }

    public void startCounter() {
        // A new thread is made only when none runs; stopCounter nulls the field, so a later call
        // here can start one again.
        if (models.size() > 0 && (counter == null || counter.isStopped())) {
            Logger.log("MineFoXiangAdapter === startCounterThread");
            counter = new CounterThread();
            counter.start();
        }
    }

    public void stopCounter() {
        if (counter != null) {
            Logger.log("MineFoXiangAdapter === stopCounterThread");
            counter.setStopped(true);
            counter = null;
        }
    }

    public FoXiangAdapter(Context context) {
        // Bound to the main looper, so refreshItems and its notify calls run on the UI thread
        // whatever the message holds.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshItems();
            }
        };
        models = new ArrayList<>();
        expiredModels = new ArrayList<>();
        blinkAnimation = new AlphaAnimation(1, 0.2f);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        this.context = context;
    }

    public void setModels(List<FoXiangModel> models) {
        this.models = models;
        startCounter();
        notifyDataSetChanged();
    }

    // 创建条目的 ViewHolder
    @Override
    public FoXiangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoXiangHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_foxiang_item_layout, parent, false));
    }

    public void addModel(FoXiangModel model) {
        models.add(model);
        // Starts the countdown if it was idle; then the new item's slot, index size-1, is
        // refreshed, e.g. slot 1 when a second item is added.
        startCounter();
        // The slot count is fixed, so the slot is filled rather than inserted.
        notifyItemChanged(models.size() - 1);
    }

    // 绑定条目数据
    @Override
    public void onBindViewHolder(FoXiangHolder holder, final int position) {
        // The bound position is stored so refreshItems can map this holder back to its model.
        holder.position = position;
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        if (position < models.size()) {
            FoXiangModel model = models.get(position);
            holder.background.setVisibility(View.VISIBLE);
            holder.background.startAnimation(blinkAnimation);
            Glide.with(context).load(model.getBuddhaImage()).placeholder(R.mipmap.buddha_foxiang_emply).into(holder.icon);
            holder.timer.setText(TimeUtils.formatDuration(getRemainingSeconds(model.getEndTime())));
            holder.foxiangView.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.INVISIBLE);
            holder.background.clearAnimation();
            holder.icon.setImageResource(R.mipmap.buddha_foxiang_emply);
            holder.timer.setText(null);
            holder.foxiangView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, v, position, -1);
                }
            }
        });
    }

    /**
     * Millisecond difference truncated to seconds: an end time 90,500 ms ahead gives 90; past end
     * times give zero or negative values.
     */
    public long getRemainingSeconds(long endTime) {
        return (endTime - System.currentTimeMillis()) / 1000;
    }

    // 条目数量固定为 2
    @Override
    public int getItemCount() {
        return 2;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface RefreshListener {

        /**
         * 列表中过期项删除后回调该方法
         */
        void onRefresh();
    }

    public static class FoXiangHolder extends RecyclerView.ViewHolder {

        public View background;
        public ImageView icon;
        public FoXiangView foxiangView;
        public TextView timer;
        public int position;

        public FoXiangHolder(View v) {
            super(v);
            background = v.findViewById(R.id.foxiangitem_background);
            icon = (ImageView) v.findViewById(R.id.foxiangitem_iv_icon);
            timer = (TextView) v.findViewById(R.id.foxiangitem_iv_timer);
            foxiangView = (FoXiangView) v.findViewById(R.id.foxiangitem_foxiangview);
            // Holders are never recycled, so each entry in holders stays tied to its own views.
            setIsRecyclable(false);
        }
    }
}
