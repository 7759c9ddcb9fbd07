#!/usr/bin/env bash
# Makes the R classes (target/generated-sources/r) and the resource apk that Robolectric loads
# (target/resources.ap_), with Debian's aapt, from src/main/res and the res/ of each unpacked AAR
# (target/aar/*, unpacked here from target/aar-files). Also writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" target/test-classes/com/android/tools target/aar

# target/aar-files holds exactly the AARs of this build (the pom empties it first): an unpacked AAR
# that is no longer among them (an older release after a version change) goes
for d in target/aar/*/; do
  [ -d "$d" ] || continue
  [ -f "target/aar-files/$(basename "$d").aar" ] || rm -rf "$d"
done
for f in target/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d=target/aar/$(basename "$f" .aar)
  sum=$(cksum <"$f")
  [ -f "$d/.aar-cksum" ] && [ "$(cat "$d/.aar-cksum")" = "$sum" ] || {
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    # aapt2 accepts two forms in values that aapt v1 refuses; write them in v1's form (same resources):
    # <id name="x"/> becomes <item type="id" name="x"/>, and a styleable's <attr> that names a framework
    # attribute (android:...) drops the format it restates (v1: "Attribute ... has already been defined")
    if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id( [^>]*)?name="([^"]*)"([^>]*)/>#<item type="id"\1name="\2"\3/>#g' \
      -e 's#<attr( [^>]*)? format="[^"]*"( [^>]*)?name="android:#<attr\1\2 name="android:#g' {} +
    # and aapt v1 wants an id that a layout names before declaring it written as @+id/ (aapt2 does not)
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    echo "$sum" >"$d/.aar-cksum"
  }
done
# the AARs' classes, merged into one jar, when the set of AARs changed since the jar was made
jars=$(find target/aar -path '*/classes.jar' -o -path '*/libs/*.jar' | sort)
stamp=$(cat target/aar/*/.aar-cksum 2>/dev/null | cksum; ls target/aar)
if [ ! -f target/aar-classes.jar ] || [ "$(cat target/aar-classes.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf target/aar-merged; mkdir -p target/aar-merged
  rm -rf target/aar-services; mkdir -p target/aar-services
  for j in $jars; do
    unzip -qo "$j" -d target/aar-merged
    # ServiceLoader lists (ACRA finds its senders and plugins this way) are joined, not overwritten
    if [ -d target/aar-merged/META-INF/services ]; then
      for s in target/aar-merged/META-INF/services/*; do
        [ -f "$s" ] && { cat "$s"; echo; } >>"target/aar-services/$(basename "$s")"
      done
    fi
    rm -rf target/aar-merged/META-INF
  done
  if [ -n "$(ls target/aar-services)" ]; then
    mkdir -p target/aar-merged/META-INF/services && cp target/aar-services/* target/aar-merged/META-INF/services/
  fi
  (cd target/aar-merged && jar cf ../aar-classes.jar .)
  echo "$stamp" >target/aar-classes.stamp
fi
packages=com.mobile.bizo.videolibrary:com.mobile.bizo.applibrary:app.player:com.mobile.bizo.moreapps:com.mobile.bizo.rating
res=(-S src/main/res)
for aar in target/aar/*/; do
  [ -d "$aar" ] || continue
  # the old support library's resources are androidx core's, some in older formats that aapt refuses
  # beside those: only core's are linked, and the old package's R is made from them
  case "$(basename "$aar")" in
    support-compat-*) ;;
    *) [ -d "$aar/res" ] && res+=(-S "$aar/res") ;;
  esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$gen" -F target/resources.ap_
root=$(pwd)
cat >target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.mobile.bizo.trim
PROPS
[ -d src/main/assets ] && echo "android_merged_assets=$root/src/main/assets" >>target/test-classes/com/android/tools/test_config.properties
exit 0
