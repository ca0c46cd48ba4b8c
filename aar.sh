#!/usr/bin/env bash
# Run by Maven (generate-sources): opens every AAR in target/aars, puts its classes into
# target/classes and has Debian's aapt make R and target/resources.ap_ (read by Robolectric).
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=(); pkgs=()
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*'
  done
  pkgs+=($(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2))
  # The support library's resources clash with AndroidX's; its R comes from --extra-packages.
  case "$f" in */com.android.support.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/r -F target/resources.ap_
