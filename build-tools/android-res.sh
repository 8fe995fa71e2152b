#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes on the class
# path (target/classes), makes their res readable by Debian's aapt (aapt1) and runs aapt once to
# build R for the app and every library package plus the binary resources (target/resources.ap_).
set -euo pipefail
base=$1
target=$base/target
out=$target/aar
rm -rf "$out" && mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$out/$name"
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
  res=$out/$name/res
  [ -d "$res" ] || continue
  # aapt1 knows no resource folders for API levels above 29.
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
    s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="fraction">$2</item>}g;' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
done
# aapt1 takes the first definition it meets: the app's res first, then material and appcompat.
dirs=("$base/src/main/res")
packages=()
first=(material-1 appcompat-resources-1 appcompat-1)
for prefix in "${first[@]}"; do
  for d in "$out"/$prefix*; do [ -d "$d/res" ] && dirs+=("$d/res"); done
done
for d in "$out"/*; do
  case "$(basename "$d")" in material-1*|appcompat-resources-1*|appcompat-1*) ;; *) [ -d "$d/res" ] && dirs+=("$d/res");; esac
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
done
args=()
for d in "${dirs[@]}"; do args+=(-S "$d"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --custom-package com.app.baba --extra-packages "$extra" -F "$target/resources.ap_"
