/*
 * Connects a PreviewerFragment to its inflated view tree and later disconnects it. The constructor
 * finds each view by resource id under the given source and stores it in the matching fragment
 * field. For every button it also keeps its own reference and installs a click listener that
 * forwards to one fragment method. It then copies five strings from the source's resources into
 * the fragment. unbind() nulls the fragment's view fields and detaches every listener, and works
 * only once per instance.
 */
package cn.com.vellavia.digitalaim.features.preview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.features.base.VerticalProgress;

import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * Holds the binding state for one fragment and one view tree; a new instance is needed for each
 * new source view.
 */
public class PreviewerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private PreviewerFragment target;

  /**
   * Each button is kept in a separate View field because unbind nulls the fragment's own button
   * fields before it removes the listeners, so it needs another way to reach the buttons.
   */
  private View soundButtonView;
  private View resolutionButtonView;
  private View qualityButtonView;
  private View videoWbButtonView;
  private View videoResolutionButtonView;
  private View videoStretchButtonView;
  private View zoomOutButtonView;
  private View zoomInButtonView;
  private View photoWbButtonView;
  private View photoResolutionButtonView;
  private View photoBurstButtonView;
  private View photoTimelapseButtonView;
  private View photoStretchButtonView;
  private View videoActionButtonView;
  private View photoActionButtonView;
  private View selectVideoButtonView;
  private View selectPhotoButtonView;

  /**
   * Precondition: source must contain every id used below, with a compatible view class. Each
   * required lookup throws when an id is absent or the cast fails, so the fragment is never left
   * with a null view field. The quoted text names the field, and the handler method where there is
   * one, for the failure message.
   */
  public PreviewerFragment_ViewBinding(final PreviewerFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each button in turn. Each button is found, cast, recorded
    // in its own field, and then given a listener.
    View view;
    // The type check happens here. If the layout holds another class under video_view, binding
    // fails at this line rather than at a later use of the field.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
    // These panels are bound as plain View with no cast, so any view class in the layout is
    // accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.previewer_top_control_panel, "field 'mTopView'");
    target.mVideoBottomView = Utils.findRequiredView(source, R.id.previewer_video_control_panel, "field 'mVideoBottomView'");
    target.mPhotoBottomView = Utils.findRequiredView(source, R.id.previewer_photo_control_panel, "field 'mPhotoBottomView'");
    target.mBatteryImageView = Utils.findRequiredViewAsType(source, R.id.previewer_battery_image_view, "field 'mBatteryImageView'", ImageView.class);
    // The description names both the field and the method, because a missing view would break both
    // the field and its click handler.
    view = Utils.findRequiredView(source, R.id.preview_sound_button, "field 'mPreviewSoundButton' and method 'togglePreviewSound'");
    // castView narrows the already-found view to ImageButton; only the field gets the cast type,
    // and the listener goes on the same object.
    target.mPreviewSoundButton = Utils.castView(view, R.id.preview_sound_button, "field 'mPreviewSoundButton'", ImageButton.class);
    soundButtonView = view;
    // Each anonymous listener captures the final target and calls one fragment method.
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it on the next main-loop pass. So after a tap on any bound button, other taps in
    // that same pass are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.togglePreviewSound();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_resolution_button, "field 'mPreviewResolutionButton' and method 'changePreviewResolution'");
    target.mPreviewResolutionButton = Utils.castView(view, R.id.preview_resolution_button, "field 'mPreviewResolutionButton'", ImageButton.class);
    resolutionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePreviewResolution();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_quality_button, "field 'mPreviewQualityButton' and method 'changePreviewQuality'");
    target.mPreviewQualityButton = Utils.castView(view, R.id.preview_quality_button, "field 'mPreviewQualityButton'", ImageButton.class);
    qualityButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePreviewQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_video_wb_button, "field 'mVideoWbButton' and method 'changeVideoFilter'");
    target.mVideoWbButton = Utils.castView(view, R.id.previewer_video_wb_button, "field 'mVideoWbButton'", ImageButton.class);
    videoWbButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeVideoFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_video_resolution_button, "field 'mVideoResolutionButton' and method 'changeVideoResolution'");
    target.mVideoResolutionButton = Utils.castView(view, R.id.previewer_video_resolution_button, "field 'mVideoResolutionButton'", ImageButton.class);
    videoResolutionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeVideoResolution();
      }
    });
    // This listener calls stretchVideoView; the photo stretch button further down calls the same
    // method, so both stretch buttons share one handler.
    view = Utils.findRequiredView(source, R.id.previewer_video_stretch_button, "field 'mVideoStretchButton' and method 'stretchVideoView'");
    target.mVideoStretchButton = Utils.castView(view, R.id.previewer_video_stretch_button, "field 'mVideoStretchButton'", ImageButton.class);
    videoStretchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.stretchVideoView();
      }
    });
    // Binds zoom_out to mZoomoutButton and zoomOut, and the next block binds zoom_in to zoomIn.
    // Swapping either id would swap the field and the handler together.
    view = Utils.findRequiredView(source, R.id.zoom_out, "field 'mZoomoutButton' and method 'zoomOut'");
    target.mZoomoutButton = Utils.castView(view, R.id.zoom_out, "field 'mZoomoutButton'", ImageButton.class);
    zoomOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.zoomOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_in, "field 'mZoominButton' and method 'zoomIn'");
    target.mZoominButton = Utils.castView(view, R.id.zoom_in, "field 'mZoominButton'", ImageButton.class);
    zoomInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.zoomIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_photo_wb_button, "field 'mPhotoWbButton' and method 'changePhotoFilter'");
    target.mPhotoWbButton = Utils.castView(view, R.id.previewer_photo_wb_button, "field 'mPhotoWbButton'", ImageButton.class);
    photoWbButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePhotoFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_photo_resolution_button, "field 'mPhotoResolutionButton' and method 'changePhotoResolution'");
    target.mPhotoResolutionButton = Utils.castView(view, R.id.previewer_photo_resolution_button, "field 'mPhotoResolutionButton'", ImageButton.class);
    photoResolutionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePhotoResolution();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_photo_burst_button, "field 'mPhotoBurstButton' and method 'changePhotoBurst'");
    target.mPhotoBurstButton = Utils.castView(view, R.id.previewer_photo_burst_button, "field 'mPhotoBurstButton'", ImageButton.class);
    photoBurstButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePhotoBurst();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewer_photo_timelapse_button, "field 'mPhotoTimelapseButton' and method 'changePhotoTimelapse'");
    target.mPhotoTimelapseButton = Utils.castView(view, R.id.previewer_photo_timelapse_button, "field 'mPhotoTimelapseButton'", ImageButton.class);
    photoTimelapseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePhotoTimelapse();
      }
    });
    // The photo panel's stretch button is wired to stretchVideoView, the same fragment method as
    // the video stretch button.
    view = Utils.findRequiredView(source, R.id.previewer_photo_stretch_button, "field 'mPhotoStretchButton' and method 'stretchVideoView'");
    target.mPhotoStretchButton = Utils.castView(view, R.id.previewer_photo_stretch_button, "field 'mPhotoStretchButton'", ImageButton.class);
    photoStretchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.stretchVideoView();
      }
    });
    // zoomBarView gets no listener here, so any interaction with it is handled by the fragment or
    // the view itself.
    target.zoomBarView = Utils.findRequiredViewAsType(source, R.id.vp_progress, "field 'zoomBarView'", VerticalProgress.class);
    target.mActionView = Utils.findRequiredView(source, R.id.preview_action_view, "field 'mActionView'");
    // The two action buttons follow; recordVideo and takePhoto are the fragment's entry points for
    // capture.
    view = Utils.findRequiredView(source, R.id.preview_action_video, "field 'mVideoButton' and method 'recordVideo'");
    target.mVideoButton = Utils.castView(view, R.id.preview_action_video, "field 'mVideoButton'", ImageButton.class);
    videoActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recordVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_action_photo, "field 'mPhotoButton' and method 'takePhoto'");
    target.mPhotoButton = Utils.castView(view, R.id.preview_action_photo, "field 'mPhotoButton'", ImageButton.class);
    photoActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.takePhoto();
      }
    });
    // The mode selector buttons call selectVideoMode and selectPhotoMode; these two methods decide
    // which bottom panel bound above is shown.
    view = Utils.findRequiredView(source, R.id.preview_select_video, "field 'mSelectVideoButton' and method 'selectVideoMode'");
    target.mSelectVideoButton = Utils.castView(view, R.id.preview_select_video, "field 'mSelectVideoButton'", ImageButton.class);
    selectVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectVideoMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_select_photo, "field 'mSelectPhotoButton' and method 'selectPhotoMode'");
    target.mSelectPhotoButton = Utils.castView(view, R.id.preview_select_photo, "field 'mSelectPhotoButton'", ImageButton.class);
    selectPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectPhotoMode();
      }
    });
    // The remaining views are display-only indicators with no listeners, so unbind only nulls
    // their fields.
    target.mRecordingImageView = Utils.findRequiredViewAsType(source, R.id.recording_image_view, "field 'mRecordingImageView'", ImageView.class);
    target.mFlashView = Utils.findRequiredView(source, R.id.flash_view, "field 'mFlashView'");
    target.mCountdownTextView = Utils.findRequiredViewAsType(source, R.id.countdown_text_view, "field 'mCountdownTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.previewer_progress_bar, "field 'mProgressBar'", ProgressBar.class);

    // Resources come from the source view's context, not from the fragment. The strings are read
    // once at bind time, so a later locale change is not picked up until a new binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These string fields are never cleared in unbind, so they stay valid after the views are
    // released.
    target.strDeviceDisconnected = res.getString(R.string.device_disconnected);
    target.strDeviceIsBusy = res.getString(R.string.device_is_busy);
    target.strDeviceInsufficientStorage = res.getString(R.string.device_insufficient_storage);
    target.strNoCardInserted = res.getString(R.string.no_card_inserted);
    target.strCardNotFormatted = res.getString(R.string.card_not_formatted);
  }

  /**
   * Releases the fragment's view references and the view-to-fragment links made by the listeners.
   * A second call on the same instance throws.
   */
  @Override
  public void unbind() {
    PreviewerFragment target = this.target;
    // A repeated call fails here with IllegalStateException. Because target is nulled right after,
    // the guard holds even if a later step in this method throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is used for the rest of the method; the field is cleared first so this
    // binding no longer refers to the fragment.
    this.target = null;

    // Every view field set in the constructor is nulled, so the fragment stops holding the view
    // tree after its view is gone; any fragment code that reads these fields after unbind sees
    // null.
    target.mVideoView = null;
    target.mHudView = null;
    target.mTopView = null;
    target.mVideoBottomView = null;
    target.mPhotoBottomView = null;
    target.mBatteryImageView = null;
    target.mPreviewSoundButton = null;
    target.mPreviewResolutionButton = null;
    target.mPreviewQualityButton = null;
    target.mVideoWbButton = null;
    target.mVideoResolutionButton = null;
    target.mVideoStretchButton = null;
    target.mZoomoutButton = null;
    target.mZoominButton = null;
    target.mPhotoWbButton = null;
    target.mPhotoResolutionButton = null;
    target.mPhotoBurstButton = null;
    target.mPhotoTimelapseButton = null;
    target.mPhotoStretchButton = null;
    target.zoomBarView = null;
    target.mActionView = null;
    target.mVideoButton = null;
    target.mPhotoButton = null;
    target.mSelectVideoButton = null;
    target.mSelectPhotoButton = null;
    target.mRecordingImageView = null;
    target.mFlashView = null;
    target.mCountdownTextView = null;
    target.mProgressBar = null;

    // Listeners are removed through the saved references because each anonymous listener holds the
    // fragment. Clearing only the fields would leave every button still pointing at the fragment
    // and still able to call it on a click.
    soundButtonView.setOnClickListener(null);
    soundButtonView = null;
    resolutionButtonView.setOnClickListener(null);
    resolutionButtonView = null;
    qualityButtonView.setOnClickListener(null);
    qualityButtonView = null;
    videoWbButtonView.setOnClickListener(null);
    videoWbButtonView = null;
    videoResolutionButtonView.setOnClickListener(null);
    videoResolutionButtonView = null;
    videoStretchButtonView.setOnClickListener(null);
    videoStretchButtonView = null;
    zoomOutButtonView.setOnClickListener(null);
    zoomOutButtonView = null;
    zoomInButtonView.setOnClickListener(null);
    zoomInButtonView = null;
    photoWbButtonView.setOnClickListener(null);
    photoWbButtonView = null;
    photoResolutionButtonView.setOnClickListener(null);
    photoResolutionButtonView = null;
    photoBurstButtonView.setOnClickListener(null);
    photoBurstButtonView = null;
    photoTimelapseButtonView.setOnClickListener(null);
    photoTimelapseButtonView = null;
    photoStretchButtonView.setOnClickListener(null);
    photoStretchButtonView = null;
    videoActionButtonView.setOnClickListener(null);
    videoActionButtonView = null;
    photoActionButtonView.setOnClickListener(null);
    photoActionButtonView = null;
    selectVideoButtonView.setOnClickListener(null);
    selectVideoButtonView = null;
    // The last button is detached like the rest. After this every saved reference is null, and the
    // instance keeps no views and no fragment.
    selectPhotoButtonView.setOnClickListener(null);
    selectPhotoButtonView = null;
  }
}
