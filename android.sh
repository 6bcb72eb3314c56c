#!/bin/bash
# Build step that Maven runs: unpacks the AARs in target/aar, puts their classes on the class paths
# and compiles the app's resources and theirs with Debian's aapt into R and target/resources.ap_.
set -e
cd target
res=()
for aar in aar/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
	out=classes; [[ $dir == *monitor* ]] && out=test-classes
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*'
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -J r -F resources.ap_ \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages android.support.design:android.support.v7.appcompat:android.support.compat:com.bumptech.glide
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.com.vellavia.digitalaim\n' \
	"$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" >test-classes/com/android/tools/test_config.properties
