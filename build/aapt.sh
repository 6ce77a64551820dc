#!/bin/sh
# Unzips the AARs that Maven copied to target/aar and target/aar-test, puts their classes on the
# class path, and runs Debian's aapt: R.java for the app and each library, and target/resources.ap_.
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
S=""; P=""
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"
  case "$aar" in "$T"/aar-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  mkdir -p "$d" "$out"
  unzip -qo "$aar" -d "$d"
  if unzip -Z1 "$d/classes.jar" | grep -q '\.class$'; then unzip -qo "$d/classes.jar" '*.class' -d "$out"; fi
  [ "$out" = "$T/classes" ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p "$T/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I "$FW" \
  -J "$T/generated-sources/aapt" --extra-packages "${P#:}" -F "$T/resources.ap_"
