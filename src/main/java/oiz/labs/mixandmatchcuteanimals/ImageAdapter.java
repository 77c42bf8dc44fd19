/*
 * Supplies the game's sixteen cells from eight top halves and eight bottom halves of monster
 * pictures. Cells whose position % 4 is 0 or 1 are top cells and the rest are bottom cells;
 * getIndex folds each side into indices 0 to 7. Each side has its own shuffled permutation, so a
 * top cell and a bottom cell match when their permutations point to the same monster. Cells always
 * draw blind images; the activity reveals them with getItem.
 */
package oiz.labs.mixandmatchcuteanimals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class ImageAdapter extends BaseAdapter{

	
	private Activity mActivity;
		
	private Integer[] mThumbTopIds;
	
	private Integer[] mThumbBottomIds;

	/**
	 * Index i holds which monster's half is shown by the i-th cell of that side; both arrays are
	 * shuffled in the constructor.
	 */
	private int[] mTopPosition = {0, 1, 2, 3, 4, 5, 6, 7};

	private int[] mBottomPosition = {0, 1, 2, 3, 4, 5, 6, 7};
	
	private int screenWidth;
	
	Random randomGenerator = new Random();

	public ImageAdapter(Activity mActivity, int screenWidth){
		this.mThumbTopIds = new Integer[]{
				R.drawable.monster_1_top, R.drawable.monster_2_top,
				R.drawable.monster_3_top, R.drawable.monster_4_top,
				R.drawable.monster_5_top, R.drawable.monster_6_top,
				R.drawable.monster_7_top, R.drawable.monster_8_top
		};

		this.mThumbBottomIds = new Integer[]{
				R.drawable.monster_1_bottom, R.drawable.monster_2_bottom,
				R.drawable.monster_3_bottom, R.drawable.monster_4_bottom,
				R.drawable.monster_5_bottom, R.drawable.monster_6_bottom,
				R.drawable.monster_7_bottom, R.drawable.monster_8_bottom
		};
		this.mActivity = mActivity;
		// Cells are a quarter of this reduced width; for example, 720 px becomes 700, which gives
		// 175 px cells.
		this.screenWidth = screenWidth - 20;

		// Each slot swaps with a random slot, so the array stays a permutation of 0 to 7.
		for (int i = 0; i < mTopPosition.length; i++)
		{
			int pos = randomGenerator.nextInt(mTopPosition.length);
			int tmp = mTopPosition[i];
			mTopPosition[i] = mTopPosition[pos];
			mTopPosition[pos] = tmp;
		}

		for (int i = 0; i < mBottomPosition.length; i++)
		{
			int pos = randomGenerator.nextInt(mBottomPosition.length);
			int tmp = mBottomPosition[i];
			mBottomPosition[i] = mBottomPosition[pos];
			mBottomPosition[pos] = tmp;
		}

	}

	public int getCount() {
		return mThumbBottomIds.length + mThumbTopIds.length;
	}

	/**
	 * Returns the drawable of the half at this position through the side's permutation. For
	 * example, position 6 is a bottom cell with index 2, so it returns
	 * mThumbBottomIds[mBottomPosition[2]].
	 */
	public Integer getItem(int position) {
		return isTop(position)
				?
				mThumbTopIds[mTopPosition[getIndex(position)]]
				:
				mThumbBottomIds[mBottomPosition[getIndex(position)]];
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Top and bottom cells inflate different rows, so the grid recycles each only for its own side.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		return isTop(position) ? 0 : 1;
	}
	
	public boolean isImageFound (int positionTop, int positionBottom) {
		
		boolean rval = false;
		
		// True when both cells' permutation entries name the same monster number.
		if (mTopPosition[getIndex(positionTop)] == mBottomPosition[getIndex(positionBottom)])
			rval = true;
		
		return rval;
	}

	public boolean isTop (int position)
	{
		return position % 4 < 2;
	}

	/**
	 * Maps a position on one side to an index from 0 to 7. For example, top positions 4 and 5 give
	 * 2 and 3, and bottom position 7 becomes 5, giving 5 / 2 + 1 = 3.
	 */
	public int getIndex (int position)
	{
		int pos = isTop(position) ? position : position - 2;
		return pos / 2 + (pos % 2);
	}
	
	public static class ViewHolder
	{
		public ImageView imgViewTop;
		public ImageView imgViewBottom;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflator = mActivity.getLayoutInflater();
		ViewHolder holder;
		if (convertView == null) {  // if it's not recycled, initialize some attributes
			
			holder = new ViewHolder();
			
			if (isTop(position))
				convertView = inflator.inflate(R.layout.gridview_row_left, null);
			else
				convertView = inflator.inflate(R.layout.gridview_row_right, null);

			// Square cell with two stacked image views, each a quarter wide and an eighth tall.
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth/4, screenWidth/4));
			
			holder.imgViewTop = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imgViewTop.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/4, screenWidth/8));
			
			holder.imgViewBottom = (ImageView) convertView.findViewById(R.id.imageView2);
			
			RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(screenWidth/4, screenWidth/8);
			lp_bottom.addRule(RelativeLayout.BELOW, holder.imgViewTop.getId());

			holder.imgViewBottom.setLayoutParams(lp_bottom);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
			
		// Every bind resets the cell to its side's blind images.
		if (isTop(position)) {
			
			holder.imgViewTop.setImageResource(R.drawable.blind_left_top);
			holder.imgViewBottom.setImageResource(R.drawable.blind_left_bottom);
			
		} else {
			
			holder.imgViewTop.setImageResource(R.drawable.blind_right_top);
			holder.imgViewBottom.setImageResource(R.drawable.blind_right_bottom);
		}
		
		return convertView;
	}

}
