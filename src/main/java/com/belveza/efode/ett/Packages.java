/*
 * Lists tour packages or other travel services from Firebase for one category, and opens
 * ViewPackage for a tapped item. The category label arrives as the "package_type" intent extra,
 * and the language code comes from the "Setting" preferences. onCreate first maps the label to an
 * English node. selectDB then calls the loadFrom method for the language, which repoints the
 * reference at that language's node if the label matches its wording. onStart builds a FirebaseUI
 * adapter over the resulting reference, and onStop cleans it up, so the reference must be final
 * before onStart.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class Packages extends AppCompatActivity {

    private RecyclerView packagesList;
    /**
     * Chosen in onCreate and read by the adapter in onStart. Only onCreate and the methods it
     * calls assign it.
     */
    private DatabaseReference packagesDatabaseReference;
    private FirebaseRecyclerAdapter<Package,PackageViewHolder> firebaseRecyclerAdapter;
    /**
     * Category label from the intent, matched by exact string equality, including case and
     * spacing, and forwarded to ViewPackage on a tap.
     */
    private String packageType;
    /**
     * Decides which loadFrom method runs. A missing preference falls back to "en".
     */
    private String language = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        packagesList = findViewById(R.id.rcvPackagesList);
        // Item changes do not resize the RecyclerView itself, so it can skip re-measuring.
        packagesList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With stack-from-end, the last child returned by the database appears at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        packagesList.setLayoutManager(linearLayoutManager);

        // The launching intent must carry extras holding "package_type". The value is a display
        // label in the user's language, not a node name.
        packageType = getIntent().getExtras().getString("package_type");
        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        language = prefs.getString("My_Lang", "en");

        // This chain matches the English labels, the same mapping as loadFromEN, and sets the
        // reference before selectDB runs. For a non-English code, this choice survives when the
        // localized method finds no match. For example, with "de" and the label "Packages to
        // North", this sets Packages/North and loadFromDE leaves it unchanged.
        if (packageType.equals("Packages to North")) {

            // North, South, West, East and Danakil are child names shared by every language branch
            // below, so only the parent node changes with the language.
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("North");

        } else if (packageType.equals("Packages to South")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("South");

        } else if (packageType.equals("Packages to West")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("West");


        } else if (packageType.equals("Packages to East")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("East");

        } else if (packageType.equals("Packages to Danakil")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Danakil");

        }else if (packageType.equals("Special Offers")) {

            // The label is plural, but the node is "Special Offer". Every language branch uses
            // that singular child name.
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Special Offer");
        }else if (packageType.equals("Addis City Tour")) {

            // Regional packages sit under "Packages", while the six non-regional services sit
            // under "OthersEN".
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Addis City Tour");

        } else if (packageType.equals("Trekking")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Trekking");

        } else if (packageType.equals("Transfer Transport")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Transfer Transport");


        } else if (packageType.equals("Domestic Flights")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Domestic Flights");

        } else if (packageType.equals("Car Rent")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Car Rent");

        }else if (packageType.equals("Cycle and Motorbike")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Cycle and Motorbike");
        }

        // Runs after packageType and language are both set, since each loadFrom method reads
        // packageType.
        selectDB();
    }

    /**
     * Any code other than en, de, ko or es calls no loader, so the English choice from onCreate
     * stands.
     */
    private void selectDB() {
        if(language.equals("en")){
            loadFromEN();
        }else if(language.equals("de")){
            loadFromDE();
        }else if(language.equals("ko")){
            loadFromKO();
        }else if(language.equals("es")){
            loadFromES();
        }
    }

    /**
     * Repeats onCreate's English mapping, so for "en" the reference ends on the node it already
     * had.
     */
    private void loadFromEN() {
        // Branches are checked top to bottom and the first equal label wins. The labels here are
        // all distinct, so at most one branch assigns.
        if (packageType.equals("Packages to North")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("North");

        } else if (packageType.equals("Packages to South")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("South");

        } else if (packageType.equals("Packages to West")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("West");


        } else if (packageType.equals("Packages to East")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("East");

        } else if (packageType.equals("Packages to Danakil")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Danakil");

        }else if (packageType.equals("Special Offers")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Special Offer");
        }else if (packageType.equals("Addis City Tour")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Addis City Tour");

        } else if (packageType.equals("Trekking")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Trekking");

        } else if (packageType.equals("Transfer Transport")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Transfer Transport");


        } else if (packageType.equals("Domestic Flights")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Domestic Flights");

        } else if (packageType.equals("Car Rent")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Car Rent");

        }else if (packageType.equals("Cycle and Motorbike")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Cycle and Motorbike");
        }
    }

    /**
     * Matches the Korean labels and points at the PackagesKO and OthersKO nodes. Their children
     * keep the English names used by the other languages.
     */
    private void loadFromKO() {
        // The caller's label must equal one of these strings exactly. A mismatch falls through
        // every branch and keeps the reference from onCreate.
        if (packageType.equals("북쪽의 패키지")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("North");

        } else if (packageType.equals("남쪽으로가는 패키지")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("South");

        } else if (packageType.equals("서쪽에있는 패키지")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("West");


        } else if (packageType.equals("동쪽으로 향하는 패키지")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("East");

        } else if (packageType.equals("다 나킬 (danakil) 패키지")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("Danakil");

        }else if (packageType.equals("특별 제공")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("Special Offer");
        }else if (packageType.equals("아디스 시티 투어")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Addis City Tour");

        } else if (packageType.equals("트레킹")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Trekking");

        } else if (packageType.equals("전송 전송")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Transfer Transport");


        } else if (packageType.equals("국내선 항공편")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Domestic Flights");

        } else if (packageType.equals("차 렌트")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Car Rent");

        }else if (packageType.equals("자전거 및 오토바이")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Cycle and Motorbike");
        }
    }

    /**
     * Spanish labels map to PackagesES and OthersES. "Trekking" is spelled as in English, so with
     * "es" that label first resolves to OthersEN/Trekking in onCreate and is then replaced here by
     * OthersES/Trekking.
     */
    private void loadFromES() {
        if (packageType.equals("Paquetes al norte")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("North");

        } else if (packageType.equals("Paquetes al sur")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("South");

        } else if (packageType.equals("Paquetes al oeste")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("West");


        } else if (packageType.equals("Paquetes al este")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("East");

        } else if (packageType.equals("Paquetes a danakil")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("Danakil");

        }else if (packageType.equals("Ofertas especiales")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("Special Offer");
        }else if (packageType.equals("Tour por la ciudad de Addis")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Addis City Tour");

        } else if (packageType.equals("Trekking")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Trekking");

        } else if (packageType.equals("Transporte de transferencia")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Transfer Transport");


        } else if (packageType.equals("Vuelos domésticos")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Domestic Flights");

        } else if (packageType.equals("Alquiler de coches")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Car Rent");

        }else if (packageType.equals("Ciclo y moto")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Cycle and Motorbike");
        }
    }

    /**
     * German labels map to PackagesDE and OthersDE. "Trekking" again matches both here and in
     * onCreate, and this later assignment wins.
     */
    private void loadFromDE() {
        if (packageType.equals("Pakete nach Norden")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("North");

        } else if (packageType.equals("Pakete nach Süden")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("South");

        } else if (packageType.equals("Pakete nach Westen")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("West");


        } else if (packageType.equals("Pakete nach Osten")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("East");

        } else if (packageType.equals("Pakete nach Danakil")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("Danakil");

        }else if (packageType.equals("Sonderangebote")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("Special Offer");
        }else if (packageType.equals("Addis Stadtrundfahrt")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Addis City Tour");

        } else if (packageType.equals("Trekking")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Trekking");

        } else if (packageType.equals("Transfer transportieren")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Transfer Transport");


        } else if (packageType.equals("Inlandsflüge")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Domestic Flights");

        } else if (packageType.equals("Autovermietung")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Car Rent");

        }else if (packageType.equals("Fahrrad und Motorrad")) {

            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Cycle and Motorbike");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Uses packagesDatabaseReference as onCreate left it; a new adapter is built on each
        // start, and onStop releases it.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Package, PackageViewHolder>(
                Package.class,
                R.layout.packages_item,
                PackageViewHolder.class,
                packagesDatabaseReference
        ) {
            // FirebaseUI calls this for each bound row with the child at that position decoded
            // into a Package.
            @Override
            protected void populateViewHolder(PackageViewHolder viewHolder, Package model, int position) {

                // The row's child key under the current node, kept final for the click handler
                // below.
                final String packageID = getRef(position).getKey();
                viewHolder.setTitle(model.getTitle());
                viewHolder.setDesc(model.getDescription());
                // The cost is stored and shown as text, with no number formatting.
                viewHolder.setCost(model.getCost());
                // The application context is passed to Picasso, and the model's image string is
                // what Picasso loads.
                viewHolder.setImage(getApplicationContext(), model.getImage());

                // Set on every bind because holders are recycled. Each bind replaces the listener,
                // so the row opens its current package.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Packages.this is needed because a bare this here would be the click
                       // listener.
                       Intent packageIntent = new Intent(Packages.this, ViewPackage.class);
                       packageIntent.putExtra("package_id", packageID);
                       // The id is a key under the node chosen from this label and language, so
                       // the label travels with it.
                       packageIntent.putExtra("package_type", packageType);
                       startActivity(packageIntent);
                    }
                });
            }
        };

        // Attaching the adapter lets FirebaseUI start filling rows from packagesDatabaseReference.
        packagesList.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a fresh adapter each time, so the previous adapter's database listeners
        // are released here.
        firebaseRecyclerAdapter.cleanup();
    }

    /**
     * Holds the row's root view. Each setter finds its child view by id at bind time.
     */
    public static class PackageViewHolder extends RecyclerView.ViewHolder{
        View view;
        public PackageViewHolder(View itemView) {
            super(itemView);

            view = itemView;
        }
        public void setTitle(String title) {
            TextView packageTitle = view.findViewById(R.id.tvTitleSingle);
            packageTitle.setText(title);
        }
        public void setDesc(String description) {
            TextView packageDesc = view.findViewById(R.id.tvPackageDesc);
            packageDesc.setText(description);
        }
        public void setCost(String cost) {
            TextView packageCost = view.findViewById(R.id.tvPackageCost);
            packageCost.setText(cost);
        }
        public void setImage(Context context, String image) {
            ImageView packageImageView = view.findViewById(R.id.ivPackageImage);
            // Picasso fetches the image in the background and sets it into the ImageView when it
            // arrives.
            Picasso.with(context).load(image).into(packageImageView);
        }
    }
}
