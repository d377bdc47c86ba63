/*
 * Feeds a looping list of month pages, turning each adapter position into a month relative to the
 * current one and binding it into a month grid with the business type and period records given at
 * construction. calYearMonthDay picks down or up from the sign of the offset from
 * RLoopRecyclerView.START_POSITION, and those set the page's selected year and month. Taps and
 * long presses on a day are stored in opeartionPosition and clickDate before being passed to the
 * DateClick listener, so later binds mark the tapped day only on the page where it happened.
 * setDateClick must be called before any day is tapped, since the handlers call the listener
 * directly.
 */
package com.syrorio.androidapp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtils;
import com.syrorio.androidapp.widget.RLoopRecyclerView;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;

import java.util.List;

public class CalendarAdapter extends LoopAdapter<FlowerCardBean, CalendarAdapter.CalendarViewHolder> {

    private Context         context;
    private int             businessType;

    // Position 800 is the current month; other positions are month offsets from it
    private int opeartionPosition = RLoopRecyclerView.START_POSITION;
    /**
     * Timestamp of the last tapped or long-pressed day; starts at DateChange.getDate(), so the
     * page at opeartionPosition marks that value before any tap.
     */
    private long clickDate = DateChange.getDate();

    /**
     * Handed to each month view in onBindLoopViewHolder; replacing it with setMtmList only reaches
     * pages bound afterwards.
     */
    private List<MenstruationModel>        mtmList;

    public List<MenstruationModel> getMtmList() {
        return mtmList;
    }

    public void setMtmList(List<MenstruationModel> mtmList) {
        this.mtmList = mtmList;
    }

    public CalendarAdapter(Context context, int businessType,
                           List<MenstruationModel> mtmList) {
        this.context = context;
        this.businessType = businessType;
        this.mtmList = mtmList;

    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_canlendar, parent, false);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindLoopViewHolder(CalendarViewHolder holder, final int position) {

        final TextView tvMonth = (TextView) holder.itemView.findViewById(R.id.tv_month);
        final TextView tvYear = (TextView) holder.itemView.findViewById(R.id.tv_year);
        final MB_MonthDateView mbMonth = (MB_MonthDateView) holder.itemView.findViewById(R.id.month);

        // A new listener is set on every bind and captures this position, so a recycled view
        // reports the page it now shows.
        mbMonth.setDateClick(new MB_MonthDateView.DateClick() {
            @Override
            public void onClickOnDate(long timeStamp,int clickDay,int coordinateY) {
                opeartionPosition = position;
                clickDate = timeStamp;
                dateClick.onClickOnDate(timeStamp,clickDay,coordinateY,position);
            }

            @Override
            public void onLongClickOnDate(long timeStamp, int clickDay) {
                opeartionPosition = position;
                clickDate = timeStamp;
                dateClick.onLongClickOnDate(timeStamp,clickDay,position);
            }
        });

            calYearMonthDay(mbMonth,position);

        // Only the page of the last tap gets clickDate; every other page gets 0, which clears a
        // mark left on a recycled view.
        if(opeartionPosition == position){
            mbMonth.setMarkDay(clickDate);
        }else{
            mbMonth.setMarkDay(0l);
        }

        mbMonth.initData(businessType,mtmList);
        // Months run from 0 to 11 here, as up and down show, hence the +1 for display.
        tvMonth.setText(String.valueOf(mbMonth.getSelectMonth() + 1));
        tvYear.setText(String.valueOf(mbMonth.getSelectYear()));

    }

    /**
     * The offset is the number of months before (negative) or after (positive) the current month;
     * zero selects the current year, month and day.
     */
    private void calYearMonthDay(MB_MonthDateView mbMonth, int position) {
        int upInt = position - RLoopRecyclerView.START_POSITION;
        if(upInt < 0){
            int downInt = Math.abs(upInt);
            down(mbMonth,downInt);
        }else if(upInt > 0){
            up(mbMonth,upInt);
        }else{
            mbMonth.setSelectYearMonth(mbMonth.getmCurrYear(),mbMonth.getmCurrMonth(),
                    mbMonth.getmCurrDay());
        }
    }

    /**
     * Splits the offset into whole years and leftover months, borrowing a year when the month
     * drops below 0. Example: current month 1 and downInt 14 give yearDown 1, monthDown 2,
     * changeMonth -1, which becomes 11 with one more year taken off, so month 11 two years
     * earlier. The day passed is what DateUtils.getMonthDays returns for the target month.
     */
    public void down(MB_MonthDateView mbMonth,int downInt){
        int yearDown = downInt / 12;
        int monthDown = downInt % 12;
        int year = mbMonth.getmCurrYear();
        int month = mbMonth.getmCurrMonth();

        int changeYear = year - yearDown;
        int changeMonth = month - monthDown;
        if(changeMonth < 0){
            changeMonth += 12;
            changeYear -= 1;
        }
        int day = DateUtils.getMonthDays(changeYear,changeMonth);
        mbMonth.setSelectYearMonth(changeYear,changeMonth,day);
    }

    /**
     * Mirror of down, carrying into the next year past month 11. Example: current month 10 and
     * upInt 15 give yearUp 1, monthUp 3, changeMonth 13, which becomes 1 with one more year added,
     * so month 1 two years later.
     */
    public void up(MB_MonthDateView mbMonth,int upInt){
        int yearUp = upInt / 12;
        int monthUp = upInt % 12;

        int year = mbMonth.getmCurrYear();
        int month = mbMonth.getmCurrMonth();
        int changeYear = year + yearUp;
        int changeMonth = month + monthUp;
        if(changeMonth > 11){
            changeMonth -= 12;
            changeYear += 1;
        }
        int day = DateUtils.getMonthDays(changeYear,changeMonth);
        mbMonth.setSelectYearMonth(changeYear,changeMonth,day);
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private DateClick dateClick;

    public void setDateClick(DateClick dateClick){
        this.dateClick = dateClick;
    }

    /**
     * position is the adapter position of the page, so the caller can relate it to START_POSITION.
     */
    public interface DateClick{
        void onClickOnDate(long timeStamp,int clickDay,int coordinateY,int position);

        void onLongClickOnDate(long timeStamp,int clickDay,int position);
    }

}
