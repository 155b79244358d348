/*
 * Renders Project items from the inherited dataSource as list rows. getView inflates project_item
 * once for each new row and caches its views in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups. ViewHolder.setData then rebinds one Project: rate, progress, period and
 * amount text, an activity link, a type icon from attribute_type, and colours plus a state badge
 * from status. The home field, set through setHome, only decides whether VIP rows show their title
 * bar.
 */
package com.calberen.finance.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.DataAdapter;
import com.calberen.finance.R;
import com.calberen.finance.WebActivity;
import com.calberen.finance.models.Project;

public class ProjectAdapter extends DataAdapter<Project> {
    @Inject
    StringTooles tooles;
    /**
     * Only the exact value home shows the VIP title on type 6 rows; the empty default hides it.
     */
    String home = "";
    Context context;

    public ProjectAdapter(Context context) {
        super();
        this.context = context;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view = convertView;
        // A null convertView means a new row: it is inflated without a parent, so layout
        // parameters on the item's root are not applied, and its holder is attached as the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.project_item,
                    null);
            mViewHolder = new ViewHolder();
            mViewHolder.typeIcon = (ImageView) view
                    .findViewById(R.id.typeIcon);
            mViewHolder.nameLabel = (TextView) view
                    .findViewById(R.id.nameLabel);
            mViewHolder.rateLabel = (TextView) view
                    .findViewById(R.id.rateLabel);
            mViewHolder.moneyLabel = (TextView) view
                    .findViewById(R.id.moneyLabel);
            mViewHolder.daysLabel = (TextView) view
                    .findViewById(R.id.daysLabel);
            mViewHolder.itemPawnName = (TextView) view
                    .findViewById(R.id.itemPawnName);
            mViewHolder.progressBar = (ProgressBar) view
                    .findViewById(R.id.projectBar);
            mViewHolder.projectPercent = (TextView) view.findViewById(R.id.projectPercent);
            mViewHolder.vip_title = (LinearLayout) view.findViewById(R.id.vip_title);
            mViewHolder.hotViPTitle = (TextView) view.findViewById(R.id.hotViPTitle);
            mViewHolder.proejctState = (ImageView) view.findViewById(R.id.projectState);
            mViewHolder.activeShortname = (TextView) view.findViewById(R.id.activeShortname);
            view.setTag(mViewHolder);
        } else {
            // A recycled row must come from this adapter, since its tag is cast to ViewHolder.
            mViewHolder = (ViewHolder) view.getTag();
        }
        // position must be a valid index into dataSource.
        mViewHolder.setData(dataSource.get(position));
        return view;
    }

    /**
     * Holds one row's views and the Project bound to it most recently; the holder stays with the
     * row view as that view is recycled.
     */
    public class ViewHolder {
        ImageView typeIcon;
        TextView nameLabel, rateLabel, moneyLabel, daysLabel, itemPawnName, projectPercent, hotViPTitle, activeShortname;
        ProgressBar progressBar;
        LinearLayout vip_title;
        ImageView proejctState;
        long hour, minute, second;
        Project project;

        void setData(Project item) {
            hour = 0;
            minute = 0;
            second = 0;
            // attribute_type and borrow_apr arrive as strings, so a non-numeric value throws
            // NumberFormatException during binding.
            int attribute_type = Integer.parseInt(item.attribute_type);
            // The click listener below reads project at click time, so a recycled row opens the
            // activity link of the item bound to it most recently.
            this.project = item;
            // Formats with two decimals in the default locale; for example, borrow_apr 8.5 becomes
            // 8.50.
            rateLabel.setText(String.format("%.2f", Float.valueOf(item.borrow_apr))); // 年利率
            itemPawnName.setText(item.vname);
            // The cast drops any fraction; for example, 66.7 gives a progress of 66.
            progressBar.setProgress((int) item.percent);
            projectPercent.setText((int) StringTooles.withTheProgress(item.percent) + "%");
            projectPercent.setVisibility(View.VISIBLE);
            nameLabel.setText(item.name);// 名字
            // Types 1 and 5 show the period in months, and every other type shows it in days; for
            // example, period 3 gives 周期3个月 or 周期3天.
            if (attribute_type == 1 || attribute_type == 5) {
                daysLabel.setText(Html.fromHtml("周期" + "<font color='#000000'><big><big>" + item.borrow_period + "</big></big></font>" + "个月"));
            } else {
                daysLabel.setText(Html.fromHtml("周期" + "<font color='#000000'><big><big>" + item.borrow_period + "</big></big></font>" + "天"));
            }
            // Any 万 in account is removed before 万元 is appended, so 50万 and 50 both display as
            // 50万元.
            moneyLabel.setText(Html.fromHtml("金额" + "<font color='#000000'><big><big>" + item.account.replaceAll("万", "") + "</big></big></font>" + "万元"));
            // Visibility is reset on each bind because the row may have shown a VIP title for an
            // earlier item; only type 6 turns it back on.
            progressBar.setVisibility(View.VISIBLE);
            vip_title.setVisibility(View.GONE);
            // Whether the label shows depends on active_name being empty, while its text comes
            // from active_shortname.
            activeShortname.setVisibility(item.active_name.equals("") ? View.GONE : View.VISIBLE);
            activeShortname.setText(item.active_shortname);
            activeShortname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility is checked again at click time, so a tap opens active_url only
                    // while the label is shown.
                    if (activeShortname.getVisibility() == View.VISIBLE) {
                        WebActivity.startWebActivity(context, "活动详情", project.active_url);
                    }
                }
            });
            // Type 8 and unknown types show no type icon.
            switch (Integer.parseInt(item.attribute_type)) {
                // For each type, isState picks the first drawable for status 9 or 15 and the
                // second for every other status.
                case 1: // 企享盈
                    setImage(context.getResources().getDrawable(isState(item.status) ? R.drawable.home_qi_icon : R.drawable.home_qi_icon_flase));
                    break;
                case 2: // 点享盈
                    setImage(context.getResources().getDrawable(isState(item.status) ? R.drawable.home_dian_icon_true : R.drawable.home_dian_icon_flase));
                    break;
                case 4://活动专享（新手标）
                    setImage(context.getResources().getDrawable(isState(item.status) ? R.drawable.home_new_icon : R.drawable.home_xin_icon_flase));
                    break;
                case 5: // 机构专享  =  (企享盈一样的图标)
                    setImage(context.getResources().getDrawable(isState(item.status) ? R.drawable.home_qi_icon : R.drawable.home_qi_icon_flase));
                    break;
                case 6: // VIP专享
                    setImage(context.getResources().getDrawable(isState(item.status) ? R.drawable.vip_project : R.drawable.home_vip_icon));
                    // The title bar shows only when home equals home, and hotViPTitle is then made
                    // bold.
                    vip_title.setVisibility(!home.equals("home") ? View.GONE : View.VISIBLE);
                    hotViPTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                // Type 8, types 3 and 7, and any other value clear the icon.
                case 8:
                default:
                    setImage(null);
                    break;
            }
            // Statuses 9 and 15 use the red progress drawable and text colour, while 10, 11 and 12
            // use the grey ones with a state badge; statuses outside these five change none of
            // these views.
            switch (item.status) {
                case 9://招标中
                    // Status 9 clears the badge, so a recycled row loses any badge left from its
                    // earlier item.
                    proejctState.setImageDrawable(null);
                    projectPercent.setTextColor(context.getResources().getColor(R.color.red_e4));
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.project_item_progressbar));
                    rateLabel.setTextColor(context.getResources().getColor(R.color.red_e4));
                    break;
                case 10://还款中
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.project_item_progressbar_flase));
                    rateLabel.setTextColor(context.getResources().getColor(R.color.gray_97));
                    projectPercent.setTextColor(context.getResources().getColor(R.color.gray_97));
                    proejctState.setImageDrawable(context.getResources().getDrawable(R.drawable.project_state_refund));
                    break;
                case 11:
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.project_item_progressbar_flase));
                    rateLabel.setTextColor(context.getResources().getColor(R.color.gray_97));
                    projectPercent.setTextColor(context.getResources().getColor(R.color.gray_97));
                    proejctState.setImageDrawable(context.getResources().getDrawable(R.drawable.project_state_refund));
                    break;
                case 12://已完成
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.project_item_progressbar_flase));
                    rateLabel.setTextColor(context.getResources().getColor(R.color.gray_97));
                    projectPercent.setTextColor(context.getResources().getColor(R.color.gray_97));
                    proejctState.setImageDrawable(context.getResources().getDrawable(R.drawable.project_state_over));
                    break;
                case 15://预发布
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.project_item_progressbar));
                    rateLabel.setTextColor(context.getResources().getColor(R.color.red_e4));
                    projectPercent.setTextColor(context.getResources().getColor(R.color.red_e4));
                    proejctState.setImageDrawable(context.getResources().getDrawable(R.drawable.project_state_foreshow));
                    break;
            }

        }

        private void projectGrad() {
        }

        /**
         * True for the statuses styled red below; for example, 15 gives true and 12 gives false.
         */
        private boolean isState(int status) {
            return status == 9 || status == 15;
        }

        /**
         * A null drawable leaves the icon empty.
         */
        void setImage(Drawable drawable) {
            typeIcon.setImageDrawable(drawable);
        }
    }

}
