/*
 * Binds one row holder to a first entry and then to a second, as the list does while scrolling,
 * and checks the views show the second entry's state and not what the first binding left. Covers
 * OfferAdapter rows with long and short names and TaskAdapter rows for a completed and an
 * unfinished task.
 */
package com.task.royal_pass.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.task.royal_pass.R;
import com.task.royal_pass.service.Model.ModelTaskData;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.utils.TaskStoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A row holder bound to one entry and then reused for another, as the list does while scrolling.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * Gson reads the single-quoted JSON with unquoted names used below into a list of the given
     * type.
     */
    private static ArrayList<Object> rows(Class<?> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static int visibility(RecyclerView.ViewHolder holder, int id) {
        // Visibility of the view with the given id inside the holder's row.
        return holder.itemView.findViewById(id).getVisibility();
    }

    @Test
    public void reusedRowShowsItsNewEntrysState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        // An offer with a long name, then one with a short name.
        OfferAdapter offers = new OfferAdapter(activity, rows(OfferModel.class,
                "[{name:'Pocket Puzzle Deluxe Edition',amount:'50'},{name:'Daily News',amount:'20'}]"), null);
        RecyclerView.ViewHolder offer = offers.onCreateViewHolder(list, 2);
        offers.onBindViewHolder(offer, 0);
        // The same holder bound again, to the entry with the short name.
        offers.onBindViewHolder(offer, 1);
        assertEquals(View.VISIBLE, visibility(offer, R.id.first_layout));
        assertEquals(View.GONE, visibility(offer, R.id.second_layout));

        // A completed task, then one not done yet.
        new TaskStoreData(activity).setBoolean("task_complete_web0", true);
        TaskAdapter tasks = new TaskAdapter(activity, rows(ModelTaskData.Data.class,
                "[{title:'Visit',type:'web',button:'Go'},{title:'Read',type:'web',button:'Go'}]"));
        RecyclerView.ViewHolder task = tasks.onCreateViewHolder(list, 2);
        tasks.onBindViewHolder(task, 0);
        tasks.onBindViewHolder(task, 1);
        // After rebinding to the unfinished task the done button is back and the check mark gone.
        assertEquals(View.VISIBLE, visibility(task, R.id.task_btn_done_rw));
        assertEquals(View.GONE, visibility(task, R.id.sign_correct_rw));
    }
}
