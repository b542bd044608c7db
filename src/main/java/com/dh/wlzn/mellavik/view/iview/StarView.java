/*
 * Shows a numeric score as five star images. The score falls into one of fifteen ranges, and each
 * range lights one to five stars in yellow, orange or red while the rest turn gray; scores under
 * 20 show all gray. The constructor inflates the layout and looks up the five ImageViews once.
 * setimgSize then only swaps drawables on those views, so it depends on that lookup having run
 * first.
 */
package com.dh.wlzn.mellavik.view.iview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;

public class StarView extends RelativeLayout{
    /**
     * The five star images from first to fifth; every tier lights a prefix of them starting at
     * star_one.
     */
    private ImageView star_one;
    private ImageView star_two;
    private ImageView star_three;
    private ImageView star_four;
    private ImageView star_five;

    /**
     * Only the attribute-set constructor exists, so the view is built from an XML layout. initView
     * runs here so the star fields are set before any setimgSize call.
     */
    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children to this RelativeLayout, which is
        // what lets the findViewById calls below find the stars.
        View.inflate(context, R.layout.wlzn_starview, this);
        star_one=(ImageView)findViewById(R.id.star_one);
        star_two=(ImageView)findViewById(R.id.star_two);
        star_three=(ImageView)findViewById(R.id.star_three);
        star_four=(ImageView)findViewById(R.id.star_four);
        star_five=(ImageView)findViewById(R.id.star_five);
    }

    /**
     * Chooses images through three independent if-chains: yellow up to 1000, orange from 1000 to
     * 100000, and red from 100001 to 10000000. Because they are separate ifs, a value matched by
     * two chains ends with the images set by the later one. Scores above 10000000 match no branch,
     * so the stars keep whatever images they had from the previous call or the layout.
     */
    public void setimgSize(int sources){

        // Scores below 20, zero and negatives included, set all five stars gray.
        if (sources<20){
            star_one.setImageResource(R.drawable.icon_star_gray);
            star_two.setImageResource(R.drawable.icon_star_gray);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        };
        // Yellow tier: each wider range lights one more star. For example, 75 lies in 51..100 and
        // shows two yellow then three gray; 600 lies in 501..1000 and shows five yellow.
        if (sources>=20&&sources<=50){
            star_one.setImageResource(R.drawable.star_yellow);
            star_two.setImageResource(R.drawable.icon_star_gray);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=51&&sources<=100){
            star_one.setImageResource(R.drawable.star_yellow);
            star_two.setImageResource(R.drawable.star_yellow);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=101&&sources<=200){
            star_one.setImageResource(R.drawable.star_yellow);
            star_two.setImageResource(R.drawable.star_yellow);
            star_three.setImageResource(R.drawable.star_yellow);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=201&&sources<=500){
            star_one.setImageResource(R.drawable.star_yellow);
            star_two.setImageResource(R.drawable.star_yellow);
            star_three.setImageResource(R.drawable.star_yellow);
            star_four.setImageResource(R.drawable.star_yellow);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=501&&sources<=1000){
            star_one.setImageResource(R.drawable.star_yellow);
            star_two.setImageResource(R.drawable.star_yellow);
            star_three.setImageResource(R.drawable.star_yellow);
            star_four.setImageResource(R.drawable.star_yellow);
            star_five.setImageResource(R.drawable.star_yellow);
        }
        // Orange tier restarts at one star: 4000 lies in 3001..5000 and shows two orange and three
        // gray. A score of exactly 1000 first gets five yellow above, then this branch replaces
        // them with one orange.
        if (sources>=1000&&sources<=3000){
            star_one.setImageResource(R.drawable.star_orange);
            star_two.setImageResource(R.drawable.icon_star_gray);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=3001&&sources<=5000){
            star_one.setImageResource(R.drawable.star_orange);
            star_two.setImageResource(R.drawable.star_orange);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=5001&&sources<=20000){
            star_one.setImageResource(R.drawable.star_orange);
            star_two.setImageResource(R.drawable.star_orange);
            star_three.setImageResource(R.drawable.star_orange);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=20001&&sources<=50000){
            star_one.setImageResource(R.drawable.star_orange);
            star_two.setImageResource(R.drawable.star_orange);
            star_three.setImageResource(R.drawable.star_orange);
            star_four.setImageResource(R.drawable.star_orange);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=50001&&sources<=100000){
            star_one.setImageResource(R.drawable.star_orange);
            star_two.setImageResource(R.drawable.star_orange);
            star_three.setImageResource(R.drawable.star_orange);
            star_four.setImageResource(R.drawable.star_orange);
            star_five.setImageResource(R.drawable.star_orange);
        }
        // Red tier, again from one star: 2000000 lies in 1000001..3000000 and shows three red.
        // 100000 stays five orange because this chain begins at 100001.
        if (sources>=100001&&sources<=300000){
            star_one.setImageResource(R.drawable.icon_star_red);
            star_two.setImageResource(R.drawable.icon_star_gray);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=300001&&sources<=1000000){
            star_one.setImageResource(R.drawable.icon_star_red);
            star_two.setImageResource(R.drawable.icon_star_red);
            star_three.setImageResource(R.drawable.icon_star_gray);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=1000001&&sources<=3000000){
            star_one.setImageResource(R.drawable.icon_star_red);
            star_two.setImageResource(R.drawable.icon_star_red);
            star_three.setImageResource(R.drawable.icon_star_red);
            star_four.setImageResource(R.drawable.icon_star_gray);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=3000001&&sources<=6000000){
            star_one.setImageResource(R.drawable.icon_star_red);
            star_two.setImageResource(R.drawable.icon_star_red);
            star_three.setImageResource(R.drawable.icon_star_red);
            star_four.setImageResource(R.drawable.icon_star_red);
            star_five.setImageResource(R.drawable.icon_star_gray);
        }else if (sources>=6000001&&sources<=10000000){
            star_one.setImageResource(R.drawable.icon_star_red);
            star_two.setImageResource(R.drawable.icon_star_red);
            star_three.setImageResource(R.drawable.icon_star_red);
            star_four.setImageResource(R.drawable.icon_star_red);
            star_five.setImageResource(R.drawable.icon_star_red);
        }
    }
}
