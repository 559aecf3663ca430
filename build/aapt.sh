#!/bin/bash
# Unpacks the AAR libraries (classes into $B/classes, res for linking) and links the app's resources
# with theirs: writes R.java for each package and the resource APK that Robolectric loads.
set -e
B=${1:-target}
mkdir -p $B/classes $B/generated-sources/r
res=(); pkgs=()
for aar in $B/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $B/classes
  if [ -d "$d/res" ]; then
    # aapt reads <id name=".."/> only in its older spelling
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the project's other packages whose code reads an R
pkgs+=(com.beltera.cardappbiometric com.torrator.android.dyscan com.pridalia.dps.mobile.sdk com.q2.app.core com.q2.pridalia_zelle
  com.q2.q2_mrdc_camera com.q2.app.modules.ondot_cardhub com.q2.app.modules.pridalia_zelle_sdk)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $B/generated-sources/r \
  ${extra:+--extra-packages "$extra"} -F $B/resources.ap_
