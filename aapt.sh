#!/bin/bash
# Unpacks every aar, then builds R.java and the resource apk
set -e
T=$1; A=$T/aar; R=$T/generated-sources/r; mkdir -p $R
res=(); pk=()
for f in $A/*.aar; do d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res) && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_ --extra-packages "$extra"
rm -rf $A/classes && mkdir -p $A/classes
for j in $A/*/classes.jar; do (cd $A/classes && unzip -q -o $j); done
(cd $A/classes && zip -q -r ../classes.jar .)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralmerix.shuba
P
