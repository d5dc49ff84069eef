/*
 * Subscription screen that lets the user choose a yearly or monthly plan and starts a purchase for
 * the chosen product id through the activity. While the screen is visible, a Handler loop
 * auto-scrolls a ScrollView one pixel every 20 ms. setupFragment registers this fragment as the
 * activity's purchase listener and preselects the yearly plan. onBackPressed stops the scroll
 * loop, unregisters the listener and pops the overlay, and purchased closes the screen through
 * that same path.
 */
package com.zennofen.app.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Payment.PurchaseListener;
import com.zennofen.app.R;

public class PaymentFragment extends BaseFragment implements PurchaseListener {
    ScrollView m_scrollView;
    Handler m_handler;
    /**
     * Target scroll offset in pixels for the next tick of the auto-scroll loop; it starts at the
     * top.
     */
    int m_nPosY = 0;
    TextView m_btnLink0;
    TextView m_btnLink1;
    /**
     * Set to stop the auto-scroll loop. Each tick checks it first, so a stopped loop posts no
     * further ticks.
     */
    boolean m_bStopHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        return inflater.inflate(R.layout.fragment_payment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFragment(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void setupFragment(View view) {

        m_btnLink0 = view.findViewById(R.id.imgLink0);
        m_btnLink1 = view.findViewById(R.id.imgLink0);
        m_btnLink0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_instance.gotoURL("https://app-site.example/page-terms.html");
            }
        });
        m_btnLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_instance.gotoURL("https://app-site.example/page-terms.html");
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view.findViewById(R.id.img_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads m_payID at tap time, so the purchase uses the product of the plan last
                // chosen through clickItem.
                MainActivity.m_instance.startPayment(m_payID);
            }
        });

        m_layYear = view.findViewById(R.id.lay_year);
        m_layMonth = view.findViewById(R.id.lay_month);
        m_txtYear0 = view.findViewById(R.id.txtYear0);
        m_txtYear1 = view.findViewById(R.id.txtYear1);
        m_txtYear2 = view.findViewById(R.id.txtYear2);
        m_txtMonth0 = view.findViewById(R.id.txtMonth0);
        m_txtMonth1 = view.findViewById(R.id.txtMonth1);
        m_txtMonth2 = view.findViewById(R.id.txtMonth2);

        m_layYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(true);
            }
        });

        m_layMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(false);
            }
        });

        m_scrollView = view.findViewById(R.id.scroll);

        m_bStopHandler = false;
        m_handler = new Handler();
        // Auto-scrolls the content; restarts from the top once the end is reached
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (m_bStopHandler)
                    return;

                // Scrolling first and then reading getScrollY shows whether the target could be
                // reached. If the content ends at 800 and m_nPosY is 801, the view clamps the
                // scroll, getScrollY stays below the target, and m_nPosY drops to 0.
                m_scrollView.scrollTo(0, m_nPosY);
                // Reposting before the position update keeps a steady 20 ms rhythm. The loop ends
                // only when a later tick sees m_bStopHandler set and returns without posting.
                m_handler.postDelayed(this, 20);

                if (m_scrollView.getScrollY() == m_nPosY)
                    m_nPosY++;
                else
                    m_nPosY = 0;
            }
        };

        m_handler.postDelayed(runnable, 20);

        // Preselects the yearly plan, which also replaces the product id set by the field
        // initializer.
        clickItem(true);
        MainActivity.m_instance.purchaseListener = this;
    }

    LinearLayout m_layYear;
    LinearLayout m_layMonth;
    TextView m_txtYear0;
    TextView m_txtYear1;
    TextView m_txtYear2;
    TextView m_txtMonth0;
    TextView m_txtMonth1;
    TextView m_txtMonth2;
    String m_payID = "com.zennofen.piclab.vip.year";

    /**
     * Highlights one plan box with the selected background and white text, and gives the other box
     * the unselected background and black text. It then stores that plan's product id in m_payID
     * for the pay button.
     */
    void clickItem(boolean bYear) {
        if (bYear) {
            m_layYear.setBackgroundResource(R.drawable.cell_pay_sel);
            m_layMonth.setBackgroundResource(R.drawable.cell_pay_unsel);
            m_txtYear0.setTextColor(Color.WHITE);
            m_txtYear1.setTextColor(Color.WHITE);
            m_txtYear2.setTextColor(Color.WHITE);
            m_txtMonth0.setTextColor(Color.BLACK);
            m_txtMonth1.setTextColor(Color.BLACK);
            m_txtMonth2.setTextColor(Color.BLACK);
            m_payID = "com.sample.piclab.all";
        }
        else {
            m_layYear.setBackgroundResource(R.drawable.cell_pay_unsel);
            m_layMonth.setBackgroundResource(R.drawable.cell_pay_sel);
            m_txtYear0.setTextColor(Color.BLACK);
            m_txtYear1.setTextColor(Color.BLACK);
            m_txtYear2.setTextColor(Color.BLACK);
            m_txtMonth0.setTextColor(Color.WHITE);
            m_txtMonth1.setTextColor(Color.WHITE);
            m_txtMonth2.setTextColor(Color.WHITE);
            m_payID = "com.zennofen.piclab.vip.month";
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the loop and clears the listener before popping. A pending scroll tick then
        // returns at once, and the activity no longer holds this fragment as its purchase
        // listener.
        m_bStopHandler = true;
        MainActivity.m_instance.purchaseListener = null;
        MainActivity.m_instance.popOverFragment();
    }

    @Override
    public void purchased() {
        // A finished purchase closes the screen the same way back does, with the same cleanup.
        onBackPressed();
    }

}
