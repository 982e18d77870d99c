/*
 * Supplies the pages of a view pager from a list of GeneralModel entries. The list's size sets the
 * page count, and each entry's name becomes its tab title. Page 0 gets a HomeFragment and page 1 a
 * CategoryFragment, and each of these is handed its entry's id and name as "fid" and "title"
 * arguments. Every later position gets a TrendingFragment with no arguments. getItem also reads a
 * stored type preference into a field and records each fragment it makes in a list.
 */
package sysatec.vigovideostatus.videostatus.pageadapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sysatec.vigovideostatus.videostatus.fragment.CategoryFragment;
import sysatec.vigovideostatus.videostatus.fragment.HomeFragment;
import sysatec.vigovideostatus.videostatus.fragment.TrendingFragment;
import sysatec.vigovideostatus.videostatus.model.GeneralModel;
import sysatec.vigovideostatus.videostatus.netutils.MyPreferences;

public class CustomerPagerAdapter extends FragmentPagerAdapter {

 
    ArrayList<GeneralModel> categoryModels = new ArrayList<>();
    Fragment currentFragment;
 
 
     MyPreferences myPreferences;
    String type;
    Context context;

    /**
     * The given list replaces the empty default and is stored as is, so its order fixes which
     * entry feeds each position.
     */
    public CustomerPagerAdapter(FragmentManager fm, ArrayList<GeneralModel> categoryModels, Context context) {
        super(fm);
        this.categoryModels =categoryModels;
        this.context = context;

    }


     List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getCount() {
        return categoryModels.size();
    }

    @Override
    public Fragment getItem(int position) {
        myPreferences = new MyPreferences(context);
        type = myPreferences.getPreferences(MyPreferences.type);
        if(position==0) {
           currentFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            // Concatenating with "" turns the id into a string. A null id or name becomes the text
            // "null".
            bundle.putString("fid", categoryModels.get(position).getId()+"");
            bundle.putString("title", categoryModels.get(position).getName() + "");
            currentFragment.setArguments(bundle);
        }
       else   if(position==1) {
            currentFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fid", categoryModels.get(position).getId()+"");
            bundle.putString("title", categoryModels.get(position).getName() + "");
            currentFragment.setArguments(bundle);
        }

       else if(position==2) {
            // Position 2 and every position above it build a TrendingFragment without arguments,
            // so these pages do not receive their entry's id or name.
            currentFragment = new TrendingFragment();

        }
        else
        {
            currentFragment = new TrendingFragment();
        }
        // Every call appends, so the list grows each time the pager asks for a page again.
        mFragmentList.add(currentFragment);

        return currentFragment;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        // A null name shows as the tab title "null".
        return "" +categoryModels.get(position).getName();
    }




}
