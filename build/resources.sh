#!/usr/bin/env bash
# Build step run by Maven (generate-sources): jetifies uCrop, unpacks the AARs' classes into
# target/classes, links the libraries' and the app's resources with Debian's aapt2 (ids pinned to
# the two hand-written R.java files) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

java -cp "$t/jetifier/*" build/Jetify.java "$t/ucrop/ucrop-2.2.0.aar" "$t/aars/ucrop-2.2.0.aar"

# Overlay order: what others build on first, the app last.
order="core-1 core-ktx customview viewpager-1 vectordrawable-1 vectordrawable-animated \
recyclerview transition fragment activity appcompat-resources appcompat-1 cardview \
coordinatorlayout constraintlayout dynamicanimation viewpager2 material shimmer glide \
gifdecoder picasso ucrop"
aars=$(ls "$t/aars"/*.aar)
sorted=""
for name in $order; do sorted="$sorted $(echo "$aars" | grep "/$name" || true)"; done
for a in $aars; do case " $sorted " in *" $a "*) ;; *) sorted="$a $sorted" ;; esac; done

res_args=()
packages=()
for a in $sorted; do
  n=$(basename "$a" .aar)
  d=$t/aar/$n
  unzip -q -o "$a" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$t/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$aapt2" compile --dir "$d/res" -o "$t/flat/$n.zip"
    res_args+=(-R "$t/flat/$n.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Some classes.jar carry stale R classes: the linked ones are compiled instead.
find "$t/classes" \( -name 'R.class' -o -name 'R$*.class' \) -not -path '*/com/alrabex/*' -not -path '*/com/valreno/*' -delete

"$aapt2" compile --dir src/main/res -o "$t/flat/zz-app.zip"

# Stable ids from the hand-written R classes: "package:type/name = 0x7f..".
for r in src/main/java/com/alrabex/wallpaper/R.java src/main/java/com/valreno/motiontoast/R.java; do
  awk '/class [a-z]+ \{/ { type = $5 }
       /static final int [A-Za-z0-9_]+ = [0-9]+;/ && type != "styleable" {
         name = $5; if (type == "style") gsub("_", ".", name)
         sub(";", "", $7); printf "com.alrabex.wallpaper:%s/%s = 0x%08x\n", type, name, $7 }' "$r"
done | sort -u > "$t/stable-ids.txt"

"$aapt2" link -o "$t/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --java "$t/generated-sources/r" "${res_args[@]}" -R "$t/flat/zz-app.zip" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --stable-ids "$t/stable-ids.txt"
rm -rf "$t/generated-sources/r/com/alrabex" "$t/generated-sources/r/com/valreno"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.alrabex.wallpaper
EOF
