/*
 * Feeds a list view with one row per beginner task, reusing inflated rows through a view holder
 * kept in each row's tag. getView maps TaskType to an icon, a label and the hint icon's padding,
 * and maps TaskState to the button's background and text. It then wires two click listeners: one
 * calls back into the hosting MissionCenterActivity, and the other pops a MessageDialog. The
 * constructor's list is kept by reference and read on every getCount and getView call.
 */
package com.evtatec.lvyouquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.bean.MissionCenterInfo;
import com.evtatec.lvyouquan.widget.MessageDialog;

import java.util.List;

/**
 * 任务中心首次任务适配器
 */
public class BeginnerTaskAdapter extends BaseAdapter {
	/**
	 * Rows come straight from this list with no copy, so a row position indexes it directly.
	 */
	private List<MissionCenterInfo.BeginnerTaskList> taskList;

	public BeginnerTaskAdapter(List<MissionCenterInfo.BeginnerTaskList> taskList) {
		super();
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		BeginnerTaskViewHolder beginnerTaskViewHolder;

		// Rows are inflated once and then recycled; the holder in the tag spares repeated
		// findViewById lookups on every bind.
		if (convertView == null) {
			// Inflating with a null root means the root element's layout_ parameters of
			// item_beginnertask are not applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_beginnertask, null);
			beginnerTaskViewHolder = new BeginnerTaskViewHolder(convertView);
			convertView.setTag(beginnerTaskViewHolder);
		} else {
			beginnerTaskViewHolder = (BeginnerTaskViewHolder) convertView
					.getTag();
		}
		// 任务类型 1、开通收客宝 2、开通圈付宝 3、开通APP 4、完成一次微店分享
		switch (taskList.get(position).TaskType) {
		case 1:
			beginnerTaskViewHolder.typeIcon
					.setImageResource(taskList.get(position).TaskState > 0 ? R.drawable.ic_kaitongshouke_checked
							: R.drawable.ic_kaitongshouke_normal);
			beginnerTaskViewHolder.typeText.setText("开通\n收客宝");
			beginnerTaskViewHolder.hintIcon.setPadding(0, 0, 0, 0);
			break;

		case 2:
			beginnerTaskViewHolder.typeIcon
					.setImageResource(taskList.get(position).TaskState > 0 ? R.drawable.ic_kaitong_quanfubao_check
							: R.drawable.ic_kaitong_quanfubao_normal);
			beginnerTaskViewHolder.typeText.setText("开通\n圈付宝");
			beginnerTaskViewHolder.hintIcon.setPadding(0, 0, 0, 0);
			break;

		case 3:
			beginnerTaskViewHolder.typeIcon
					.setImageResource(taskList.get(position).TaskState > 0 ? R.drawable.ic_kaitong_guwen_pressed
							: R.drawable.ic_kaitong_guwen_normal);
			beginnerTaskViewHolder.typeText.setText("开通\n帅啊出行APP");
			beginnerTaskViewHolder.hintIcon.setPadding(0, 0, 0, 0);
			break;

		case 4:
			beginnerTaskViewHolder.typeIcon
					.setImageResource(taskList.get(position).TaskState > 0 ? R.drawable.ic_complete_share_pressed
							: R.drawable.ic_complete_share);
			beginnerTaskViewHolder.typeText.setText("完成一次\n微店分享");
			
			// Only the share task indents the hint icon, by 25 px. The other cases reset it to 0
			// so that a recycled share row does not carry its padding into another task.
			beginnerTaskViewHolder.hintIcon.setPadding(25, 0, 0, 0);
			
			break;
		default:
			break;
		}
		// 任务状态 0、未完成 1、可领取 2、已完成
		switch (taskList.get(position).TaskState) {
		case 0:
			beginnerTaskViewHolder.stateButton
					.setBackgroundResource(R.drawable.shape_mission_center_task);
			beginnerTaskViewHolder.stateButton.setText("做任务");
			break;

		case 1:
			beginnerTaskViewHolder.stateButton
					.setBackgroundResource(R.drawable.shape_mission_center_receive);
			beginnerTaskViewHolder.stateButton.setText("立即领取");
			break;

		case 2:
			beginnerTaskViewHolder.stateButton
					.setBackgroundResource(R.drawable.shape_mission_center_complete);
			beginnerTaskViewHolder.stateButton.setText("已完成");
			break;

		default:
			break;
		}

		// A new listener is set on every bind so it captures this row's position. State 0 calls
		// openTaskLink with the type, state 1 calls submitBeginnerTask with the type, 2 and the
		// row position, and state 2 does nothing. The parent's context must be a
		// MissionCenterActivity, or the cast throws.
		beginnerTaskViewHolder.stateButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (taskList.get(position).TaskState == 0) {
							((MissionCenterActivity) parent.getContext())
									.openTaskLink(taskList.get(position).TaskType);
						} else if (taskList.get(position).TaskState == 1) {
							((MissionCenterActivity) parent.getContext()).submitBeginnerTask(
									taskList.get(position).TaskType, 2, position);
						}
					}
				});
		// 新手任务栏点击事件
		beginnerTaskViewHolder.contentLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 任务类型 1、开通收客宝 2、开通圈付宝 3、开通APP 4、完成一次微店分享
						switch (taskList.get(position).TaskType) {
						case 1:
							new MessageDialog(parent.getContext(), "收客宝",
									R.string.shouketask).show();
							break;

						case 2:
							new MessageDialog(parent.getContext(), "圈付宝",
									R.string.circlebaotask).show();
							break;

						case 3:
							new MessageDialog(parent.getContext(), "帅啊出行APP",
									R.string.consultanttask).show();
							break;

						case 4:
							new MessageDialog(parent.getContext(), "微店分享",
									R.string.weidiansharetask).show();
							break;

						default:
							break;
						}

					}
				});

		return convertView;
	}

	/**
	 * Caches the five child views of item_beginnertask; one holder is built per inflated row.
	 */
	static class BeginnerTaskViewHolder {
		ImageView typeIcon, hintIcon;
		TextView stateButton, typeText;
		RelativeLayout contentLayout;

		public BeginnerTaskViewHolder(View view) {
			typeIcon = (ImageView) view.findViewById(R.id.iv_TaskType);
			typeText = (TextView) view.findViewById(R.id.tv_TaskType);
			stateButton = (TextView) view.findViewById(R.id.btn_TaskState);
			hintIcon = (ImageView) view.findViewById(R.id.iv_hint);
			contentLayout = (RelativeLayout) view.findViewById(R.id.rv_content);
		}
	}

}
