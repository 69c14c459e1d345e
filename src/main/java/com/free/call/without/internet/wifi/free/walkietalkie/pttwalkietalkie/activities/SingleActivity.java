/*
 * Runs a one-to-one push-to-talk screen over a nearby peer-to-peer connection. Searching first
 * checks location permission, GPS, Wi-Fi and Bluetooth in that order, then enters SEARCHING; found
 * peers fill a list, and tapping one sends a connection request. Every state change goes through
 * setState, which runs onStateChanged to start or stop discovery, advertising and endpoints. While
 * connected, holding the talk button streams microphone audio through a pipe sent as a stream
 * payload, and each incoming stream payload plays through a fresh player. Music volume is raised
 * to maximum in onStart and put back in onStop.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.adapters.WifiConnectionAdapter;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.constatnt.MySHaredPreferncesClass;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.MyAudioPlayerClass;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.MyAudioRecorderClass;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.MyBluetoothClass;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.MyDialogues;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.MyWifiUtills;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.PermissionsClass;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.AdsManager;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.ApplovinAdsMgr;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils.adHelpers.MyAdsMobNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.Strategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Random;

/**
 * Supplies the connection callbacks, the name, the service id and the strategy for the inherited
 * connection layer; UI, audio and search state live in the fields below and are changed from those
 * callbacks.
 */
public class SingleActivity extends ConnectionsActivity {
    private static final String TAG = "SingleMainActivity";
    MySHaredPreferncesClass mySHaredPreferncesClass;
    /**
     * Returned by getServiceId; with Nearby Connections only devices that use the same service id
     * can discover each other.
     */
    String SERVICE_ID = "com.google.location.nearby.apps.walketalke.automatic.SERVICE_ID";
    TextView mainYourDeviceName;
    CardView btnSearching;
    TextView pairedDeviceNameTextView, pairedYourDeviceName;
    RecyclerView mainRecyclerView;
    RelativeLayout mainPairedDeviceLayout;
    ConstraintLayout mainFrontLayouts, noNearbyDevicesFoundConstraintLayout;
    LottieAnimationView noNearbyDevicesLottieAnimation;
    private static final boolean DEBUG = true;
    /**
     * Returned by getStrategy; P2P_STAR is the Nearby Connections star topology, one hub with
     * several spokes.
     */
    private static final Strategy STRATEGY = Strategy.P2P_STAR;
    /**
     * Read from shared preferences in onCreate, shown as this device's name and returned by
     * getName.
     */
    private String mName;
    /**
     * Non-null from startRecording until stopRecording, so the talk button can still take a
     * release after the connection drops.
     */
    private MyAudioRecorderClass mRecorder;
    /**
     * Player for the latest incoming stream, or null when nothing is playing; a new stream
     * replaces it, and onFinish clears it.
     */
    private MyAudioPlayerClass mAudioPlayer;
    /**
     * Starts as UNKNOWN and should change only through setState, so that onStateChanged's side
     * effects run.
     */
    private State mState = State.UNKNOWN;
    /**
     * Music volume saved in onStart and put back in onStop.
     */
    private int mOriginalVolume = 0;
    WifiConnectionAdapter adapter;
    Dialog waitingDialog, searchingDialogue;
    AppCompatButton sendImageView;
    /**
     * Endpoints found in the current search, shared with the adapter; cleared each time a search
     * starts.
     */
    ArrayList<Endpoint> list = new ArrayList<>();
    /**
     * True from tapping a found device until its connection is initiated or fails. It marks the
     * connection as one this side asked for.
     */
    boolean makingConnectionRequest = false;
    boolean admobAdShown = false;
    TextView connectingText;
    Button endConnectionBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity_layout);
        admobAdShown = false;
        noNearbyDevicesFoundConstraintLayout = findViewById(R.id.noNearbyDevicesFoundConstraintLayout);
        noNearbyDevicesLottieAnimation = findViewById(R.id.noNearbyDevicesLottieAnimation);
        noNearbyDevicesLottieAnimation.setAnimation(R.raw.no_nearby_devices_found);
        noNearbyDevicesLottieAnimation.playAnimation();
        mainRecyclerView = findViewById(R.id.mainRecyclerView);
        sendImageView = findViewById(R.id.sendImageView);
        mainPairedDeviceLayout = findViewById(R.id.mainPairedDevicesLayout1);
        mainFrontLayouts = findViewById(R.id.mainFrontLayouts);
        mainYourDeviceName = findViewById(R.id.mainYourDeviceName);
        btnSearching = findViewById(R.id.btnSearching);
        pairedDeviceNameTextView = findViewById(R.id.pairedDeviceNameTextView);
        pairedYourDeviceName = findViewById(R.id.pairedYourDeviceName);
        connectingText = findViewById(R.id.connectingText);
        endConnectionBtn = findViewById(R.id.endConnectionBtn);
        mySHaredPreferncesClass = new MySHaredPreferncesClass(SingleActivity.this);

        // Only acts while connected; in any other state a tap does nothing.
        endConnectionBtn.setOnClickListener(v -> {
            if (getState() == State.CONNECTED) {
                MyDialogues.alertDisconnected(SingleActivity.this, SingleActivity.this);
                AdsManager.onShowAdsMobInterstitialSimple(SingleActivity.this);
            }
        });
        // Created once and reused; searchingDialogue(String) refills it, and
        // prepareFoundDevicesView dismisses it.
        searchingDialogue = new Dialog(SingleActivity.this);

        mName = mySHaredPreferncesClass.getDeviceNameValue();
        mainYourDeviceName.setText(mName);

        mainRecyclerView.setLayoutManager(new LinearLayoutManager(SingleActivity.this, RecyclerView.VERTICAL, false));
        // The flag is set before connectToEndpoint, so onConnectionInitiated treats the connection
        // as our own request and accepts it without asking the user.
        adapter = new WifiConnectionAdapter(list, endpoint -> {
            makingConnectionRequest = true;
            connectToEndpoint(endpoint);
            showDialogue(endpoint.getName());
        });
        mainRecyclerView.setAdapter(adapter);
        mainYourDeviceName.setText(mySHaredPreferncesClass.getDeviceNameValue());

        AdsManager.loadFBBanner(findViewById(R.id.mainActivityTopAdsLayout), findViewById(R.id.mainActivityTopView), SingleActivity.this);
        ApplovinAdsMgr.loadAppLovinBannerAd(SingleActivity.this, findViewById(R.id.mainActivityBottomAdsLayout));

        AdsManager.showFbInterstitialAd(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // While this screen is visible, the volume keys change the music stream, the one the
        // raised volume below applies to.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Saves the current level before raising it to maximum, so onStop can restore it; flag 0
        // shows no volume panel.
        mOriginalVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

        // When connected, UNKNOWN tears the connection down through onStateChanged. Otherwise the
        // first missing requirement in the chain (location permission, GPS, Wi-Fi, Bluetooth) is
        // requested and the search does not start. Tapping while already SEARCHING makes setState
        // return early, so discovery is not restarted, but the dialog is shown again and the list
        // is cleared.
        btnSearching.setOnClickListener(v -> {
            if (mState == State.CONNECTED) {
                setState(State.UNKNOWN);
                MyDialogues.alertDisconnected(SingleActivity.this, SingleActivity.this);
            } else {
                if (PermissionsClass.hasLocationPermission(SingleActivity.this)) {
                    if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                        if (MyWifiUtills.isWifiEnabled(SingleActivity.this)) {
                            if (MyBluetoothClass.isBluetoothOn(SingleActivity.this)) {
                                setState(State.SEARCHING);
                                prepareSearchingDevicesView();
                                // Old results are dropped so that endpoints from an earlier search
                                // do not stay in the list.
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                MyBluetoothClass.turnBluetoothOn(SingleActivity.this);
                            }
                        } else {
                            // Approving only turns Wi-Fi on; the search starts on the next tap of
                            // the search button.
                            MyDialogues.requestTurnWifiOn(SingleActivity.this, new MyDialogues.WifiStateChangeRequest() {
                                @Override
                                public void requestApproved() {
                                    MyWifiUtills.changeWifiState(SingleActivity.this, true);
                                }

                                @Override
                                public void requestDenied() {
                                }
                            });
                        }
                    } else {
                        // If the GPS request reports back under REQUEST_GPS_SETTINGS,
                        // onActivityResult starts the search.
                        PermissionsClass.turnGpsOn(SingleActivity.this);
                    }
                } else {
                    // The explanation comes first; the permission result arrives in
                    // onRequestPermissionsResult under REQUEST_LOCATION_PERMISSION.
                    PermissionsClass.showLocationExplanation(SingleActivity.this, new PermissionsClass.ExplanationCallBack() {
                        @Override
                        public void requestPermission() {
                            PermissionsClass.requestLocationPermission(SingleActivity.this);
                        }

                        @Override
                        public void denyPermission() {
                        }
                    });
                }

            }
        });
        // Push-to-talk: a press starts a new outgoing stream and a release or cancel stops it.
        // Touches are ignored unless connected or a stream is being recorded, so a release still
        // stops the stream after the connection has dropped.
        sendImageView.setOnTouchListener((v, event) -> {

            if (mState == State.CONNECTED || mRecorder != null) {
                // Each press opens a new pipe and a new stream payload in startRecording. Without
                // the permission, only the explanation is shown, and a later grant starts
                // recording only if the button is still held.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PermissionsClass.hasRecordingPermission(SingleActivity.this)) {
                        connectingText.setText("Transmitting");
                        connectingText.setTextSize(20);
                        startRecording();
                    } else {
                        PermissionsClass.showRecordingExplanation(SingleActivity.this, new PermissionsClass.ExplanationCallBack() {
                            @Override
                            public void requestPermission() {
                                PermissionsClass.requestRecordingPermission(SingleActivity.this, 0);
                            }

                            @Override
                            public void denyPermission() {

                            }
                        }, "");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    connectingText.setText("Receiving");
                    stopRecording();
                }
            }

            // Returning false leaves the touch unconsumed, so the button still updates its own
            // pressed state, which onRequestPermissionsResult reads through isPressed.
            return false;
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays come back empty when the permission request is interrupted; in that case
        // nothing is done.
        if (permissions.length != 0 && grantResults.length != 0) {
            if (requestCode == PermissionsClass.REQUEST_RECORDING_PERMISSION) {
                if (PermissionsClass.hasRecordingPermission(SingleActivity.this)) {
                    // Recording starts only if the talk button is still held on a live connection.
                    if (mState == State.CONNECTED && sendImageView.isPressed()) {
                        startRecording();
                    }
                } else {
                    // After a denial, shouldShowRequestPermissionRationale returning false means
                    // the system will not show the request again, so the dialog offers the app's
                    // settings page instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            PermissionsClass.showRecordingRational(SingleActivity.this, new PermissionsClass.RationalCallback() {
                                @Override
                                public void openSettings() {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Returning from settings under this code matches no branch in
                                    // onActivityResult; the next press of the talk button checks
                                    // the permission again.
                                    startActivityForResult(intent, PermissionsClass.REQUEST_RECORDING_PERMISSION);
                                }

                                @Override
                                public void dismissed() {

                                }
                            }, "");
                        }
                    }
                }

            } else if (requestCode == PermissionsClass.REQUEST_LOCATION_PERMISSION) {
                // A granted location permission continues the same chain as the search button:
                // GPS, then Wi-Fi, then Bluetooth, then the search.
                if (PermissionsClass.hasLocationPermission(SingleActivity.this)) {
                    if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                        if (MyWifiUtills.isWifiEnabled(SingleActivity.this)) {
                            if (MyBluetoothClass.isBluetoothOn(SingleActivity.this)) {
                                setState(State.SEARCHING);
                                prepareSearchingDevicesView();
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                MyBluetoothClass.turnBluetoothOn(SingleActivity.this);
                            }
                        } else {
                            MyDialogues.requestTurnWifiOn(SingleActivity.this, new MyDialogues.WifiStateChangeRequest() {
                                @Override
                                public void requestApproved() {
                                    MyWifiUtills.changeWifiState(SingleActivity.this, true);
                                }

                                @Override
                                public void requestDenied() {
                                }
                            });
                        }
                    } else {
                        PermissionsClass.turnGpsOn(SingleActivity.this);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            PermissionsClass.showLocationRational(SingleActivity.this, new PermissionsClass.RationalCallback() {
                                @Override
                                public void openSettings() {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Coming back from settings is handled by the
                                    // REQUEST_LOCATION_PERMISSION branch of onActivityResult.
                                    startActivityForResult(intent, PermissionsClass.REQUEST_LOCATION_PERMISSION);
                                }

                                @Override
                                public void dismissed() {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionsClass.REQUEST_LOCATION_PERMISSION) { // Request code from settings dialog
            // If the permission is still missing after settings, nothing happens until the user
            // taps search again.
            if (PermissionsClass.hasLocationPermission(SingleActivity.this)) {
                if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                    if (MyWifiUtills.isWifiEnabled(SingleActivity.this)) {
                        if (MyBluetoothClass.isBluetoothOn(SingleActivity.this)) {
                            setState(State.SEARCHING);
                            prepareSearchingDevicesView();
                            list.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            MyBluetoothClass.turnBluetoothOn(SingleActivity.this);
                        }
                    } else {
                        MyDialogues.requestTurnWifiOn(SingleActivity.this, new MyDialogues.WifiStateChangeRequest() {
                            @Override
                            public void requestApproved() {
                                MyWifiUtills.changeWifiState(SingleActivity.this, true);
                            }

                            @Override
                            public void requestDenied() {
                            }
                        });
                    }
                } else {
                    PermissionsClass.turnGpsOn(SingleActivity.this);
                }
            }
        } else if (requestCode == PermissionsClass.REQUEST_GPS_SETTINGS) {
            // Only GPS is checked again before the search starts on this path.
            if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                setState(State.SEARCHING);
                prepareSearchingDevicesView();
                list.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == MyBluetoothClass.REQUEST_ENABLE_BLUETOOTH) {
            // Bluetooth turned on still needs GPS and Wi-Fi; if either is off, nothing is
            // requested here and no search starts.
            if (MyBluetoothClass.isBluetoothOn(SingleActivity.this)) {
                if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                    if (MyWifiUtills.isWifiEnabled(SingleActivity.this)) {
                        setState(State.SEARCHING);
                        prepareSearchingDevicesView();
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == MyBluetoothClass.REQUEST_BLUETOOTH_SETTINGS) {
            if (MyBluetoothClass.isBluetoothOn(SingleActivity.this)) {
                if (PermissionsClass.isGpsOn(SingleActivity.this)) {
                    if (MyWifiUtills.isWifiEnabled(SingleActivity.this)) {
                        setState(State.SEARCHING);
                        prepareSearchingDevicesView();
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Restores the level saved in onStart, whatever the user set while this screen was open.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, mOriginalVolume, 0);
        // Hands the volume keys back to the default stream.
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

        // Stops the microphone and playback so audio does not go on while the activity is not
        // visible.
        if (isRecording()) {
            stopRecording();
        }
        if (isPlaying()) {
            stopPlaying();
        }
        super.onStop();
    }

    /**
     * Builds a new dialog on each call; the field keeps the latest one so onEndpointConnected can
     * dismiss it.
     */
    private void showDialogue(String endpointName) {
        waitingDialog = new Dialog(this);
        waitingDialog.setContentView(R.layout.dbwaiting_request_response);
        waitingDialog.setCancelable(true);
        waitingDialog.getWindow().setGravity(Gravity.CENTER);
        // Back can close it, but a tap outside cannot.
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waitingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView message = waitingDialog.findViewById(R.id.tvWaitingMsg);
        TextView shortlyMsgTextView = waitingDialog.findViewById(R.id.shortlyRecieveMsgTextView);

        String waitingMsgText = "Waiting for  '" + endpointName + "'  To Accept the Connection Request.";
        message.setText(waitingMsgText);
        shortlyMsgTextView.setText("He/She will shortly receive your request.");
        // Showing a dialog for an activity that is finishing or destroyed throws a window token
        // error, so it is skipped then.
        if (!SingleActivity.this.isFinishing() && !SingleActivity.this.isDestroyed()) {
            waitingDialog.show();
        }

    }

    /**
     * Replaces the empty-state view with the device list and closes the searching dialog once a
     * first endpoint arrives.
     */
    private void prepareFoundDevicesView() {
        noNearbyDevicesFoundConstraintLayout.setVisibility(View.GONE);
        mainRecyclerView.setVisibility(View.VISIBLE);
        mainFrontLayouts.setVisibility(View.VISIBLE);
        mainPairedDeviceLayout.setVisibility(View.GONE);
        searchingDialogue.dismiss();
    }

    private void prepareSearchingDevicesView() {
        mainFrontLayouts.setVisibility(View.VISIBLE);
        Log.d(TAG, "prepareSearchingDevicesView: prepareSearchingDevicesView");

        mainPairedDeviceLayout.setVisibility(View.GONE);
        searchingDialogue("visible");
    }

    /**
     * Content is set again on each call, so the views and native ad container are rebuilt.
     * "visible" shows the dialog, "gone" dismisses it, and any other string leaves it as it is. In
     * the platform Dialog, setCanceledOnTouchOutside(true) turns cancelable back on, so back and
     * outside taps both close it.
     */
    public void searchingDialogue(String visibility) {
        searchingDialogue.setContentView(R.layout.loading_device_dialogue_layout);
        searchingDialogue.setCancelable(false);
        searchingDialogue.setCanceledOnTouchOutside(true);
        searchingDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchingDialogue.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (visibility.equals("visible")) {
            searchingDialogue.show();
            Log.d(TAG, "Visible: prepareSearchingDevicesView");

        } else if (visibility.equals("gone")) {
            searchingDialogue.dismiss();
            Log.d(TAG, "Show: prepareSearchingDevicesView");

        }
        NativeAdLayout fbAdContainer = searchingDialogue.findViewById(R.id.fb_native_ad_container);
        MyAdsMobNativeAd.Companion.showFbNative(SingleActivity.this, fbAdContainer);
    }


    /**
     * Called from onStateChanged on entering CONNECTED; it only writes a log line.
     */
    public void hideDisconnectedText() {
        Log.d(TAG, "hideDisconnectedText: Device Connected");
    }

    /**
     * Called from onStateChanged on entering SEARCHING or UNKNOWN; it only writes a log line.
     */
    public void showDisConnectedText() {
        Log.d(TAG, "hideDisconnectedText: Device Disconnected");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all endpoints through onStateChanged; if the state is already UNKNOWN, setState
        // returns early and nothing is stopped.
        setState(State.UNKNOWN);
    }

    @Override
    public void onBackPressed() {
        // While connected, back shows the disconnect alert instead of leaving the screen.
        if (getState() == State.CONNECTED) {
            MyDialogues.alertDisconnected(SingleActivity.this, SingleActivity.this);
            AdsManager.onShowAdsMobInterstitialSimple(SingleActivity.this);
        } else {
            AdsManager.onShowAdsMobInterstitialSimple(SingleActivity.this);
            super.onBackPressed();
        }


    }

    @Override
    protected void onEndpointDiscovered(Endpoint endpoint) {
        Log.d(TAG, "End Point Name: " + endpoint.getName());
        // The front layout is hidden by onEndpointConnected, so the list view and paired labels
        // are updated only before a connection; the labels show the most recently discovered
        // endpoint.
        if (mainFrontLayouts.getVisibility() == View.VISIBLE) {
            prepareFoundDevicesView();
            pairedYourDeviceName.setText(mName);
            pairedDeviceNameTextView.setText(endpoint.getName());
        }
        // The contains check uses Endpoint equality, so a device reported twice in one search is
        // listed once.
        if (!list.contains(endpoint)) {
            list.add(endpoint);

            adapter.notifyItemRangeChanged(0, list.size());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onConnectionInitiated(Endpoint endpoint, ConnectionInfo connectionInfo) {
        // An incoming request (flag false) is shown to the user; accepting also stops discovery.
        // Example: when A taps B, A's flag is true and A accepts at once, while B's flag is false
        // and B gets the prompt.
        if (!makingConnectionRequest) {
            MyDialogues.connectRequest(this, endpoint.getName(), new MyDialogues.ConnectionRequest() {
                @Override
                public void connectToEndPoint() {
                    acceptConnection(endpoint);
                    stopDiscovering();
                }

                @Override
                public void rejectConnection() {
                    SingleActivity.this.rejectConnection(endpoint);
                }
            });
        } else {
            // Our own request is accepted without a prompt, and the flag is cleared so the next
            // incoming request is asked about.
            acceptConnection(endpoint);
            makingConnectionRequest = false;
        }
    }

    @Override
    protected void onEndpointConnected(Endpoint endpoint) {
        // CONNECTED stops discovery and advertising in onStateChanged and sets the label to
        // "Receiving".
        setState(State.CONNECTED);
        stopDiscovering();
        Log.d(TAG, "onEndpointConnected Name: " + endpoint.getName());
        // Swaps the search views for the paired-device view.
        mainPairedDeviceLayout.setVisibility(View.VISIBLE);
        mainFrontLayouts.setVisibility(View.GONE);
        // Null when this side never tapped a device, because showDialogue creates it only then.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onEndpointDisconnected(Endpoint endpoint) {
        // Going back to SEARCHING disconnects and restarts discovery and advertising through
        // onStateChanged.
        setState(State.SEARCHING);
        MyDialogues.alertDisconnected(SingleActivity.this, SingleActivity.this);
    }

    @Override
    protected void onConnectionFailed(Endpoint endpoint) {
        // A failed attempt restarts discovery only while searching. A failure after connecting or
        // stopping starts nothing. The request flag is cleared so that the next incoming request is
        // asked about.
        makingConnectionRequest = false;
        if (getState() == State.SEARCHING) {
            startDiscovering();
        }
    }

    public void setState(State state) {
        // Setting the current state again only logs a warning, so side effects run once per real
        // change.
        if (mState == state) {
            logW("State set to " + state + " but already in that state");
            return;
        }

        logD("State set to " + state);
        State oldState = mState;
        mState = state;
        onStateChanged(oldState, state);
    }

    private State getState() {
        return mState;
    }

    private void onStateChanged(State oldState, State newState) {
        // Each state starts or stops the connection layer; only the new state is used.
        switch (newState) {
            case SEARCHING:
                // Existing endpoints are dropped before discovering and advertising, so this
                // device both finds peers and can be found.
                disconnectFromAllEndpoints();
                startDiscovering();
                startAdvertising();
                showDisConnectedText();
                break;
            case CONNECTED:
                stopDiscovering();
                stopAdvertising();
                hideDisconnectedText();
                connectingText.setText("Receiving");
                break;
            case UNKNOWN:
                showDisConnectedText();
                // Leaving the session stops all endpoints.
                stopAllEndpoints();
                break;
            default:
                // no-op
                break;
        }
    }

    @Override
    protected void onReceive(Endpoint endpoint, Payload payload) {
        // Only stream payloads are played; other payload types are ignored.
        if (payload.getType() == Payload.Type.STREAM) {
            // A new stream replaces the current one; the old player is stopped first so two
            // streams never play at the same time.
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
                mAudioPlayer = null;
            }
            // Throws NullPointerException if the stream payload has no stream.
            InputStream stream = Objects.requireNonNull(payload.asStream()).asInputStream();

            mAudioPlayer = new MyAudioPlayerClass(stream) {
                @Override
                protected void onFinish() {
                    // The field is cleared on the UI thread, where the other reads and writes of
                    // mAudioPlayer happen, and only if a newer player has not replaced this one.
                    runOnUiThread(() -> {
                        if (mAudioPlayer == this) {
                            mAudioPlayer = null;
                        }
                    });
                }
            };
            mAudioPlayer.start();

        }
    }

    private void stopPlaying() {
        // Safe to call when nothing is playing; it only logs then.
        logV("stopPlaying()");
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer = null;
        }
    }

    private boolean isPlaying() {
        // True from the start of a stream until stopPlaying or the posted onFinish clears the
        // field.
        return mAudioPlayer != null;
    }

    private void startRecording() {
        Log.d(TAG, "startRecording: Recording Start");
        ParcelFileDescriptor[] payloadPipe = new ParcelFileDescriptor[0];
        try {
            // createPipe returns two descriptors: index 0 is the read end and index 1 the write
            // end.
            payloadPipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Nearby Connections sends the read end of the pipe as a stream payload.
        send(Payload.fromStream(payloadPipe[0]));

        // The recorder writes microphone audio into the write end.
        mRecorder = new MyAudioRecorderClass(payloadPipe[1]);
        mRecorder.start();
    }

    private void stopRecording() {
        // With no recorder, it only logs.
        logV("stopRecording()");

        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
        }
    }

    private boolean isRecording() {
        // Needs both a recorder object and the recorder's own recording flag.
        return mRecorder != null && mRecorder.isRecording();
    }

    @Override
    protected String getName() {
        return mName;
    }

    @Override
    public String getServiceId() {
        return SERVICE_ID;
    }

    @Override
    public Strategy getStrategy() {
        return STRATEGY;
    }

    @Override
    protected void logV(String msg) {
        // Each log override passes the message to the base class, then hands a colored copy to
        // appendToLogs.
        super.logV(msg);
        appendToLogs(toColor(msg, getResources().getColor(R.color.log_verbose)));

    }

    @Override
    protected void logD(String msg) {
        super.logD(msg);
        appendToLogs(toColor(msg, getResources().getColor(R.color.log_debug)));

    }

    @Override
    protected void logW(String msg) {
        super.logW(msg);
        appendToLogs(toColor(msg, getResources().getColor(R.color.log_warning)));

    }

    @Override
    protected void logW(String msg, Throwable e) {
        super.logW(msg, e);
        appendToLogs(toColor(msg, getResources().getColor(R.color.log_warning)));

    }

    @Override
    protected void logE(String msg, Throwable e) {
        super.logE(msg, e);
        appendToLogs(toColor(msg, getResources().getColor(R.color.log_error)));

    }

    /**
     * Returns {@code msg} in the requested {@code color}.
     */
    private static CharSequence toColor(String msg, int color) {
        SpannableString spannable = new SpannableString(msg);
        // The span covers the whole message; for "abc" it runs from 0 to 3 with flags 0.
        spannable.setSpan(new ForegroundColorSpan(color), 0, msg.length(), 0);
        return spannable;
    }

    /**
     * Builds five random digits as text, for example "04719"; leading zeros are kept because
     * digits are joined as a string.
     */
    private static String generateRandomName() {
        String name = "";
        Random random = new Random();
        for (int i = 0; i < 5; ++i) {
            name += random.nextInt(10);
        }
        return name;
    }

    private static <T> T pickRandomElem(Collection<T> collection) {
        // Picks an index in [0, size); an empty collection makes nextInt(0) throw
        // IllegalArgumentException.
        return (T) collection.toArray()[new Random().nextInt(collection.size())];
    }

    private void appendToLogs(CharSequence msg) {
    }

    /**
     * UNKNOWN is idle and the initial value, SEARCHING discovers and advertises, and CONNECTED has
     * one active peer.
     */
    public enum State {
        UNKNOWN,
        SEARCHING,
        CONNECTED
    }

    /**
     * Adds a banner to the top ad layout; the request is sent only when
     * AdsManager.isAppInstalledFromPlay returns true.
     */
    public void loadAdmobSimple() {
        LinearLayout adsLayout = findViewById(R.id.mainActivityTopAdsLayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adsLayout.addView(adView);
        // The ad size is set before loadAd, since a banner needs a size before it loads.
        adView.setAdSize(AdsManager.getAdsMobBannerAdsSize(this));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "onAdLoaded: AdFailed");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdLoaded: AdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdLoaded: AdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdLoaded: AdCloses");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        if (AdsManager.isAppInstalledFromPlay(this)) {
            adView.loadAd(adRequest);
        }

    }

    /**
     * Adds a banner to the bottom container. The separator view shows on load and goes invisible
     * on failure, keeping its space; closing the ad removes the container from the layout.
     */
    public void loadAdMobMediated() {
        View bottomAdsView = findViewById(R.id.mainActivityBottomAdsView);
        LinearLayout adContainer = findViewById(R.id.mainActivityBottomAdsLayout);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainer.addView(adView);
        adView.setAdSize(AdsManager.getAdsMobBannerAdsSize(this));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bottomAdsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "onAdLoaded: AdFailed");
                bottomAdsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdLoaded: AdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdLoaded: AdClicked");
            }

            @Override
            public void onAdClosed() {
                adContainer.setVisibility(View.GONE);
                Log.d(TAG, "onAdLoaded: AdCloses");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // As in loadAdmobSimple, the ad loads only when AdsManager.isAppInstalledFromPlay returns
        // true.
        if (AdsManager.isAppInstalledFromPlay(this)) {
            adView.loadAd(adRequest);
        }

    }
}
