#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes into target/classes; aapt makes R for the app and each AAR's
# package, and the resource apk app.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=()
mkdir -p classes r
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../${aar#aar/}")
    (cd classes && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J r -F app.ap_
