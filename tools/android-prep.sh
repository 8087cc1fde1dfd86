#!/usr/bin/env bash
# Maven puts no AAR on a class path. For each AAR copied by maven-dependency-plugin:
#  - unpack it to target/aar/<name>/ (classes.jar, res/, AndroidManifest.xml)
#  - unpack its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
# then run Debian's aapt v1 to make R.java for the app and every AAR package,
# and the compiled resource package target/resources.ap_ that Robolectric loads.
# usage: android-prep.sh <project basedir> <build dir>
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk

unpack() {   # <dir with *.aar> <class output dir>
  local src=$1 dest=$2 a d j
  mkdir -p "$dest"
  for a in "$src"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$dest" && jar xf "$j"); fi
    done
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"

res=(-S "$base/src/main/res")      # leftmost -S wins on a clash: the app's own first
pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
