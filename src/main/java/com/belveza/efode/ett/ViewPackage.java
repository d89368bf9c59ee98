/*
 * Shows one tour package's title, cost, description and image, read live from a Firebase Realtime
 * Database node, and offers a button that opens an email with that title as the subject. onCreate
 * reads the package type and id from the launching intent and the language code from shared
 * preferences. It then resolves the category node, first from the English labels and then from the
 * labels of the chosen language, and attaches a value listener to the package's child. onDestroy
 * detaches that listener through the same reference and id, so both fields must still hold the
 * values used when attaching.
 */
package com.belveza.efode.ett;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class ViewPackage extends AppCompatActivity {

    /**
     * Category node, such as Packages/North or OthersDE/Trekking. It is assigned only when a label
     * matches a branch, and a later matching branch overwrites an earlier one. onDestroy reuses it
     * to detach the listener.
     */
    private DatabaseReference packagesDatabaseReference;
    /**
     * Kept so that onDestroy can remove exactly the listener object registered in onCreate.
     */
    private ValueEventListener packageListener;
    private TextView tvPackageTitle, tvPackageCost, tvPackageDesc;
    private ImageView packageImage;
    /**
     * title is written on each onDataChange run and read when the button is pressed. Until the
     * first run delivers data it is null, so the email subject is null at that point.
     */
    private String packageType, packageID, title;
    /**
     * Language code that picks the label set and node family. The preference read in onCreate
     * replaces this default.
     */
    private String language = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_package);

        tvPackageTitle = findViewById(R.id.tvPackageTitle);
        tvPackageCost = findViewById(R.id.tvPackageCost);
        tvPackageDesc = findViewById(R.id.tvPackageDesc);
        packageImage = findViewById(R.id.ivPackageImage);

        // The launching intent must carry extras with package_type. The label is compared with
        // case-sensitive equals, so it must match one of the display strings below exactly.
        packageType = getIntent().getExtras().getString("package_type");

        // Reads key My_Lang from the private preference file "Setting". When the key is absent the
        // result is "en", which selects the English labels.
        SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        language = prefs.getString("My_Lang", "en");

        // English-label resolution runs before selectDB, so its result survives whenever the
        // language is not one of the four handled codes or the language chain finds no match. For
        // example, "Trekking" resolves to OthersEN/Trekking. The six region labels go under
        // Packages, and "Special Offers" maps to the child named "Special Offer".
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
        } else if (packageType.equals("Special Offers")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Special Offer");
        } else if (packageType.equals("Addis City Tour")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Addis City Tour");
        } else if (packageType.equals("Trekking")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Trekking");
        } else if (packageType.equals("Transfer Transport")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Transfer Transport");
        } else if (packageType.equals("Domestic Flights")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Domestic Flights");
        } else if (packageType.equals("Car Rent")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Car Rent");
        } else if (packageType.equals("Cycle and Motorbike")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Cycle and Motorbike");
        }

        // pick the database node matching the app language
        selectDB();

        // Names the package's child node under the resolved category. It is read after the
        // category is settled and kept for onDestroy.
        packageID = getIntent().getExtras().getString("package_id");

        // The listener stays attached until onDestroy. onDataChange runs once with the current
        // data and again after every later change to this package. Each run refreshes all four
        // views and the email subject. The launching intent must carry package_id, since it names
        // the child node read here.
        packageListener = packagesDatabaseReference.child(packageID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // get the details of the selected package
                String packageTitle = (String) dataSnapshot.child("Title").getValue();
                title = packageTitle; // for email reference
                tvPackageTitle.setText(packageTitle);

                // Cost is cast to String, so a value stored under this key as a number would throw
                // ClassCastException. A missing child yields null.
                String packageCost = (String) dataSnapshot.child("Cost").getValue();
                tvPackageCost.setText(packageCost);

                // Description is read the same way as Cost and may also be null when the child is
                // absent.
                String packageDesc = (String) dataSnapshot.child("Description").getValue();
                tvPackageDesc.setText(packageDesc);

                // Image holds the location Picasso loads from. Picasso fetches it off the main
                // thread and fills packageImage when done. It is given the application context, so
                // the request is not tied to this activity.
                String image = (String)dataSnapshot.child("Image").getValue();
                Picasso.with(getApplicationContext()).load(image).into(packageImage);

            }

            // Read failures, such as a permission denial, do nothing here. The views keep whatever
            // the last successful onDataChange set, or their layout defaults.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        packageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The button builds a fresh intent on each press, so it picks up the newest title from the
        // listener.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with text/plain lets any app that accepts shared text receive it.
                // EXTRA_EMAIL must be a String array of recipients, not a single String.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"bookings@tours.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, title);
                email.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
                // createChooser shows the app picker on every press, even when the user has set a
                // default handler for this intent.
                startActivity(Intent.createChooser(email, "Send Email"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener registered in onCreate, so later database changes no longer update
        // views of a destroyed activity. The child path is rebuilt from the same fields, which is
        // why packagesDatabaseReference and packageID must be unchanged since attaching.
        packagesDatabaseReference.child(packageID).removeEventListener(packageListener);
    }

    /**
     * Dispatches on the exact language code. Only "en", "de", "ko" and "es" are handled. Any other
     * code, for example "fr", calls nothing and keeps the reference chosen in onCreate.
     */
    private void selectDB() {
        if (language.equals("en")) {
            loadFromEN();
        }else if (language.equals("de")) {
            loadFromDE();
        }else if (language.equals("ko")) {
            loadFromKO();
        }else if (language.equals("es")) {
            loadFromES();
        }
    }

    /**
     * Same label-to-node mapping as the chain in onCreate. For "en" it reassigns the same path, so
     * the result does not change.
     */
    private void loadFromEN() {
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
        } else if (packageType.equals("Special Offers")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("Packages").child("Special Offer");
        } else if (packageType.equals("Addis City Tour")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Addis City Tour");
        } else if (packageType.equals("Trekking")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Trekking");
        } else if (packageType.equals("Transfer Transport")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Transfer Transport");
        } else if (packageType.equals("Domestic Flights")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Domestic Flights");
        } else if (packageType.equals("Car Rent")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Car Rent");
        } else if (packageType.equals("Cycle and Motorbike")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersEN").child("Cycle and Motorbike");
        }
    }
    /**
     * Korean labels resolve to the PackagesKO and OthersKO families, while the child names stay
     * the English ones used elsewhere. If an English label arrives while the language is "ko",
     * nothing matches here and the OthersEN or Packages node from onCreate remains in use.
     */
    private void loadFromKO() {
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
        } else if (packageType.equals("특별 제공")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesKO").child("Special Offer");
        } else if (packageType.equals("아디스 시티 투어")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Addis City Tour");
        } else if (packageType.equals("트레킹")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Trekking");
        } else if (packageType.equals("전송 전송")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Transfer Transport");
        } else if (packageType.equals("국내선 항공편")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Domestic Flights");
        } else if (packageType.equals("차 렌트")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Car Rent");
        } else if (packageType.equals("자전거 및 오토바이")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersKO").child("Cycle and Motorbike");
        }
    }

    /**
     * Spanish labels resolve to PackagesES and OthersES. "Trekking" is the same string as the
     * English label, so with language "es" it resolves to OthersES/Trekking rather than
     * OthersEN/Trekking.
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
        } else if (packageType.equals("Ofertas especiales")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesES").child("Special Offer");
        } else if (packageType.equals("Tour por la ciudad de Addis")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Addis City Tour");
        } else if (packageType.equals("Trekking")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Trekking");
        } else if (packageType.equals("Transporte de transferencia")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Transfer Transport");
        } else if (packageType.equals("Vuelos domésticos")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Domestic Flights");
        } else if (packageType.equals("Alquiler de coches")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Car Rent");
        } else if (packageType.equals("Ciclo y moto")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersES").child("Cycle and Motorbike");
        }
    }
    /**
     * German labels resolve to PackagesDE and OthersDE, with the same English child names. As in
     * the Spanish chain, "Trekking" here overrides the English result and resolves to
     * OthersDE/Trekking.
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
        } else if (packageType.equals("Sonderangebote")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("PackagesDE").child("Special Offer");
        } else if (packageType.equals("Addis Stadtrundfahrt")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Addis City Tour");
        } else if (packageType.equals("Trekking")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Trekking");
        } else if (packageType.equals("Transfer transportieren")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Transfer Transport");
        } else if (packageType.equals("Inlandsflüge")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Domestic Flights");
        } else if (packageType.equals("Autovermietung")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Car Rent");
        } else if (packageType.equals("Fahrrad und Motorrad")) {
            packagesDatabaseReference = FirebaseDatabase.getInstance().getReference().child("OthersDE").child("Cycle and Motorbike");
        }
    }
}
